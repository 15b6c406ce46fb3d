/*
 * Dagger component interface, implemented by DaggerCameraSettingComponent, that injects into
 * CameraSettingActivity using CameraSettingModule.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.CameraSettingModule;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;

import dagger.Component;

@Component(modules = CameraSettingModule.class)
public interface CameraSettingComponent {
    /**
     * The generated implementation sets only the activity's presenter field.
     */
    void inject(CameraSettingActivity target);
}
