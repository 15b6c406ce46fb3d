/*
 * Injects a fresh PowerOnPresenter into a PowerOnActivity, using the view that PowerOnModule
 * holds. The required sequence is builder(), powerOnModule(m), build(), then inject(activity). The
 * module is kept as the component's only state.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.PowerOnModule;
import com.elvifen.module_add_device.di.modules.PowerOnModule_ProvideMainViewFactory;
import com.elvifen.module_add_device.presenter.PowerOnPresenter;
import com.elvifen.module_add_device.view.PowerOnActivity;
import com.elvifen.module_add_device.view.PowerOnActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a PowerOnActivity, using the single
 * PowerOnModule given to its builder.
 */
public final class DaggerPowerOnComponent implements PowerOnComponent {
  private final PowerOnModule powerOnModule;

  private DaggerPowerOnComponent(PowerOnModule powerOnModule) {
    this.powerOnModule = powerOnModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No caching: every call creates another presenter over the same view. A null view from the
   * module throws NullPointerException.
   */
  private PowerOnPresenter powerOnPresenter() {
    return new PowerOnPresenter(PowerOnModule_ProvideMainViewFactory.provideMainView(powerOnModule));
  }

  @Override
  public void inject(PowerOnActivity activity) {
    injectPowerOnActivity(activity);
  }

  private PowerOnActivity injectPowerOnActivity(PowerOnActivity instance) {
    PowerOnActivity_MembersInjector.injectPresenter(instance, powerOnPresenter());
    return instance;
  }

  public static final class Builder {
    private PowerOnModule powerOnModule;

    private Builder() {
    }

    public Builder powerOnModule(PowerOnModule powerOnModule) {
      // Null throws NullPointerException immediately.
      this.powerOnModule = Preconditions.checkNotNull(powerOnModule);
      return this;
    }

    public PowerOnComponent build() {
      // Throws IllegalStateException if the module was not set.
      Preconditions.checkBuilderRequirement(powerOnModule, PowerOnModule.class);
      return new DaggerPowerOnComponent(powerOnModule);
    }
  }
}
