/*
 * Dagger component that fills VoiceBellSettingActivity's injected members from the bindings of
 * VoiceBellSettingModule.
 */
package com.dormelin.weeye.di.components.setting.voicebell;

import com.dormelin.weeye.di.modules.setting.voicebell.VoiceBellSettingModule;
import com.dormelin.weeye.view.activity.setting.voicebell.VoiceBellSettingActivity;

import dagger.Component;

@Component(modules = VoiceBellSettingModule.class)
public interface VoiceBellSettingComponent {
    /**
     * Fills the activity's injected members, so the activity must call it before it uses any of
     * them.
     */
    void inject(VoiceBellSettingActivity target);
}
