/*
 * Hands a SoundLightAlarmActivity the presenter it needs. A caller first gets a Builder and sets
 * the SoundLightAlarmModule, which may not be null. build confirms the module was set. Each
 * inject(activity) then creates a SoundLightAlarmPresenter around the module's view and assigns it
 * via the members injector.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SoundLightAlarmModule;
import com.dormelin.weeye.di.modules.setting.SoundLightAlarmModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.SoundLightAlarmPresenter;
import com.dormelin.weeye.view.activity.setting.SoundLightAlarmActivity;
import com.dormelin.weeye.view.activity.setting.SoundLightAlarmActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSoundLightAlarmComponent implements SoundLightAlarmComponent {
  /**
   * One module per component, kept for its whole life, so repeated injections all draw the same
   * view from it.
   */
  private final SoundLightAlarmModule soundLightAlarmModule;

  private DaggerSoundLightAlarmComponent(SoundLightAlarmModule soundLightAlarmModule) {
    this.soundLightAlarmModule = soundLightAlarmModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a brand-new presenter on every call, with no scoping or caching.
   */
  private SoundLightAlarmPresenter soundLightAlarmPresenter() {
    return new SoundLightAlarmPresenter(SoundLightAlarmModule_ProvideMainViewFactory.provideMainView(soundLightAlarmModule));
  }

  @Override
  public void inject(SoundLightAlarmActivity target) {
    injectSoundLightAlarmActivity(target);
  }

  private SoundLightAlarmActivity injectSoundLightAlarmActivity(SoundLightAlarmActivity instance) {
    SoundLightAlarmActivity_MembersInjector.injectPresenter(instance, soundLightAlarmPresenter());
    return instance;
  }

  public static final class Builder {
    private SoundLightAlarmModule soundLightAlarmModule;

    private Builder() {
    }

    public Builder soundLightAlarmModule(SoundLightAlarmModule soundLightAlarmModule) {
      // NullPointerException here keeps null out of the builder.
      this.soundLightAlarmModule = Preconditions.checkNotNull(soundLightAlarmModule);
      return this;
    }

    public SoundLightAlarmComponent build() {
      // Building without ever setting the module throws IllegalStateException.
      Preconditions.checkBuilderRequirement(soundLightAlarmModule, SoundLightAlarmModule.class);
      return new DaggerSoundLightAlarmComponent(soundLightAlarmModule);
    }
  }
}
