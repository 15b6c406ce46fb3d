/*
 * Dagger members injector for VoiceBellSettingActivity: each injectMembers call takes a presenter
 * from the provider and writes it into the activity.
 */
package com.dormelin.weeye.view.activity.setting.voicebell;

import com.dormelin.weeye.presenter.setting.voicebell.VoiceBellSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoiceBellSettingActivity_MembersInjector implements MembersInjector<VoiceBellSettingActivity> {
  private final Provider<VoiceBellSettingPresenter> presenterProvider;

  public VoiceBellSettingActivity_MembersInjector(Provider<VoiceBellSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VoiceBellSettingActivity> create(Provider<VoiceBellSettingPresenter> presenterProvider) {
    return new VoiceBellSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VoiceBellSettingActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must not be private and must be reachable from this
   * package.
   */
  public static void injectPresenter(VoiceBellSettingActivity instance, VoiceBellSettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
