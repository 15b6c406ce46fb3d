/*
 * Gives a VoiceBellSettingActivity its presenter. Setup must run builder(), then
 * voiceBellSettingModule(...) with a non-null module, then build(). After that, inject(activity)
 * may be called any number of times. Each call takes the view from the stored module through its
 * generated factory. It constructs a new VoiceBellSettingPresenter from that view and writes it
 * into the activity.
 */
package com.dormelin.weeye.di.components.setting.voicebell;

import com.dormelin.weeye.di.modules.setting.voicebell.VoiceBellSettingModule;
import com.dormelin.weeye.di.modules.setting.voicebell.VoiceBellSettingModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.voicebell.VoiceBellSettingPresenter;
import com.dormelin.weeye.view.activity.setting.voicebell.VoiceBellSettingActivity;
import com.dormelin.weeye.view.activity.setting.voicebell.VoiceBellSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerVoiceBellSettingComponent implements VoiceBellSettingComponent {
  /**
   * Kept for the component's lifetime; every presenter it makes is bound to this module's single
   * view.
   */
  private final VoiceBellSettingModule voiceBellSettingModule;

  private DaggerVoiceBellSettingComponent(VoiceBellSettingModule voiceBellSettingModule) {
    this.voiceBellSettingModule = voiceBellSettingModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  private VoiceBellSettingPresenter voiceBellSettingPresenter() {
    // Not memoized, so each injection yields a distinct presenter instance.
    return new VoiceBellSettingPresenter(VoiceBellSettingModule_ProvideMainViewFactory.provideMainView(voiceBellSettingModule));
  }

  @Override
  public void inject(VoiceBellSettingActivity target) {
    injectVoiceBellSettingActivity(target);
  }

  private VoiceBellSettingActivity injectVoiceBellSettingActivity(VoiceBellSettingActivity instance) {
    VoiceBellSettingActivity_MembersInjector.injectPresenter(instance, voiceBellSettingPresenter());
    return instance;
  }

  public static final class Builder {
    private VoiceBellSettingModule voiceBellSettingModule;

    private Builder() {
    }

    public Builder voiceBellSettingModule(VoiceBellSettingModule voiceBellSettingModule) {
      // Throws NullPointerException on null, so build never sees a null module that was explicitly
      // passed.
      this.voiceBellSettingModule = Preconditions.checkNotNull(voiceBellSettingModule);
      return this;
    }

    public VoiceBellSettingComponent build() {
      // Throws IllegalStateException if the setter was skipped, naming VoiceBellSettingModule as
      // the missing requirement.
      Preconditions.checkBuilderRequirement(voiceBellSettingModule, VoiceBellSettingModule.class);
      return new DaggerVoiceBellSettingComponent(voiceBellSettingModule);
    }
  }
}
