/*
 * Dagger factory for the VoiceBellSetting view; get on an instance from create and the static
 * provideMainView both read the view held by the module.
 */
package com.dormelin.weeye.di.modules.setting.voicebell;

import com.dormelin.weeye.presenter.setting.voicebell.VoiceBellSettingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoiceBellSettingModule_ProvideMainViewFactory implements Factory<VoiceBellSettingContract.View> {
  private final VoiceBellSettingModule module;

  public VoiceBellSettingModule_ProvideMainViewFactory(VoiceBellSettingModule module) {
    this.module = module;
  }

  @Override
  public VoiceBellSettingContract.View get() {
    // The factory stores nothing, so each get calls the module again.
    return provideMainView(module);
  }

  public static VoiceBellSettingModule_ProvideMainViewFactory create(VoiceBellSettingModule module) {
    return new VoiceBellSettingModule_ProvideMainViewFactory(module);
  }

  public static VoiceBellSettingContract.View provideMainView(VoiceBellSettingModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // module built with a null view fails here.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
