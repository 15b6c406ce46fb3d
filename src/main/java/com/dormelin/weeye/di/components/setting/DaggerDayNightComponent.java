/*
 * Builder takes a DayNightModule, and build refuses to create the component without one. inject
 * then creates a new DayNightPresenter from the view the module provides. It sets that presenter
 * on a DayNightActivity through its members injector, once per inject call.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DayNightModule;
import com.dormelin.weeye.di.modules.setting.DayNightModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.DayNightPresenter;
import com.dormelin.weeye.view.activity.setting.DayNightActivity;
import com.dormelin.weeye.view.activity.setting.DayNightActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Implements DayNightComponent; created only via builder().build().
 */
public final class DaggerDayNightComponent implements DayNightComponent {
  /**
   * The module supplying the presenter's view on every injection.
   */
  private final DayNightModule dayNightModule;

  private DaggerDayNightComponent(DayNightModule dayNightModule) {
    this.dayNightModule = dayNightModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not scoped: each call constructs a separate presenter.
   */
  private DayNightPresenter dayNightPresenter() {
    return new DayNightPresenter(DayNightModule_ProvideMainViewFactory.provideMainView(dayNightModule));
  }

  @Override
  public void inject(DayNightActivity target) {
    injectDayNightActivity(target);
  }

  private DayNightActivity injectDayNightActivity(DayNightActivity instance) {
    // Only the presenter field of the activity is injected.
    DayNightActivity_MembersInjector.injectPresenter(instance, dayNightPresenter());
    return instance;
  }

  public static final class Builder {
    private DayNightModule dayNightModule;

    private Builder() {
    }

    public Builder dayNightModule(DayNightModule dayNightModule) {
      // A null module is rejected immediately.
      this.dayNightModule = Preconditions.checkNotNull(dayNightModule);
      return this;
    }

    public DayNightComponent build() {
      Preconditions.checkBuilderRequirement(dayNightModule, DayNightModule.class);
      // Reached only after checkBuilderRequirement confirmed the module was set; otherwise it
      // throws IllegalStateException.
      return new DaggerDayNightComponent(dayNightModule);
    }
  }
}
