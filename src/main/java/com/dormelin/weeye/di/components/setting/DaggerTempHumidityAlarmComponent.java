/*
 * Injects a TempHumidityAlarmActivity with a presenter. Callers must go through builder(),
 * tempHumidityAlarmModule(...), build(), then inject. The built component keeps the given module.
 * Every inject call asks that module, via its generated factory, for the view. It wraps that view
 * in a new TempHumidityAlarmPresenter and writes it into the activity with the members injector.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.TempHumidityAlarmModule;
import com.dormelin.weeye.di.modules.setting.TempHumidityAlarmModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.TempHumidityAlarmPresenter;
import com.dormelin.weeye.view.activity.setting.TempHumidityAlarmActivity;
import com.dormelin.weeye.view.activity.setting.TempHumidityAlarmActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerTempHumidityAlarmComponent implements TempHumidityAlarmComponent {
  /**
   * Assigned only in the private constructor, which build alone calls, so it is always the module
   * checked there.
   */
  private final TempHumidityAlarmModule tempHumidityAlarmModule;

  private DaggerTempHumidityAlarmComponent(TempHumidityAlarmModule tempHumidityAlarmModule) {
    this.tempHumidityAlarmModule = tempHumidityAlarmModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  private TempHumidityAlarmPresenter tempHumidityAlarmPresenter() {
    // One new presenter per call; the component stores none, so two activities never share a
    // presenter.
    return new TempHumidityAlarmPresenter(TempHumidityAlarmModule_ProvideMainViewFactory.provideMainView(tempHumidityAlarmModule));
  }

  @Override
  public void inject(TempHumidityAlarmActivity target) {
    injectTempHumidityAlarmActivity(target);
  }

  private TempHumidityAlarmActivity injectTempHumidityAlarmActivity(TempHumidityAlarmActivity instance) {
    TempHumidityAlarmActivity_MembersInjector.injectPresenter(instance, tempHumidityAlarmPresenter());
    return instance;
  }

  public static final class Builder {
    private TempHumidityAlarmModule tempHumidityAlarmModule;

    private Builder() {
    }

    public Builder tempHumidityAlarmModule(TempHumidityAlarmModule tempHumidityAlarmModule) {
      // Throws NullPointerException for a null module instead of storing it.
      this.tempHumidityAlarmModule = Preconditions.checkNotNull(tempHumidityAlarmModule);
      return this;
    }

    public TempHumidityAlarmComponent build() {
      // IllegalStateException here means the module setter was never called on this builder.
      Preconditions.checkBuilderRequirement(tempHumidityAlarmModule, TempHumidityAlarmModule.class);
      return new DaggerTempHumidityAlarmComponent(tempHumidityAlarmModule);
    }
  }
}
