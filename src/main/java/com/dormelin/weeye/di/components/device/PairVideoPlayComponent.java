/*
 * Dagger component interface that uses PairVideoPlayModule and declares injection into a
 * PairVideoPreviewActivity.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.PairVideoPlayModule;
import com.dormelin.weeye.view.activity.device.PairVideoPreviewActivity;

import dagger.Component;

@Component(modules = PairVideoPlayModule.class)
public interface PairVideoPlayComponent {
    /**
     * Fills the injectable members of the given activity.
     */
    void inject(PairVideoPreviewActivity activity);
}
