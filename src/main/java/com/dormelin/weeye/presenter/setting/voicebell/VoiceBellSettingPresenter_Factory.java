/*
 * Dagger factory for VoiceBellSettingPresenter. create wraps a view provider without calling it.
 * get requests a view from that provider each time and passes it to newInstance, so each call
 * returns a separate presenter. newInstance just runs the presenter's injected constructor.
 */
package com.dormelin.weeye.presenter.setting.voicebell;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceBellSettingPresenter_Factory implements Factory<VoiceBellSettingPresenter> {
  private final Provider<VoiceBellSettingContract.View> viewProvider;

  public VoiceBellSettingPresenter_Factory(Provider<VoiceBellSettingContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public VoiceBellSettingPresenter get() {
    return newInstance(viewProvider.get());
  }

  public static VoiceBellSettingPresenter_Factory create(Provider<VoiceBellSettingContract.View> viewProvider) {
    return new VoiceBellSettingPresenter_Factory(viewProvider);
  }

  public static VoiceBellSettingPresenter newInstance(VoiceBellSettingContract.View view) {
    return new VoiceBellSettingPresenter(view);
  }
}
