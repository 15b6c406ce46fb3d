/*
 * Dagger component interface that uses PairPlayBackModule and declares injection into a
 * BasePlayBackFragment.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.PairPlayBackModule;
import com.dormelin.weeye.view.fragment.BasePlayBackFragment;

import dagger.Component;

@Component(modules = PairPlayBackModule.class)
public interface PairPlayBackComponent {
    /**
     * Fills the injectable members of the given fragment.
     */
    void inject(BasePlayBackFragment fragment);
}
