/*
 * Declares the component contract, implemented by DaggerChimeAudioRingComponent, that injects
 * ChimeAudioRingsFragment from ChimeAudioRingModule.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule;
import com.dormelin.weeye.view.fragment.ChimeAudioRingsFragment;

import dagger.Component;

@Component(modules = ChimeAudioRingModule.class)
public interface ChimeAudioRingComponent {
    void inject(ChimeAudioRingsFragment target);
}
