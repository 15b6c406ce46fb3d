/*
 * Declares a component that injects ChimeAudioMotionFragment while drawing on
 * ChimeAudioRingModule, the same module the ring component uses.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule;
import com.dormelin.weeye.view.fragment.ChimeAudioMotionFragment;

import dagger.Component;

@Component(modules = ChimeAudioRingModule.class)
public interface ChimeAudioMotionComponent {
    void inject(ChimeAudioMotionFragment target);
}
