/*
 * Builds a ResetDevicePresenter from the view in ResetDevHuntModule and injects it into a
 * ResetDevHuntActivity. Use builder(), resetDevHuntModule(m), build(), then inject(activity). The
 * stored module is shared by all presenters this component creates.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.ResetDevHuntModule;
import com.elvifen.module_add_device.di.modules.ResetDevHuntModule_ProvideMainViewFactory;
import com.elvifen.module_add_device.presenter.ResetDevicePresenter;
import com.elvifen.module_add_device.view.ResetDevHuntActivity;
import com.elvifen.module_add_device.view.ResetDevHuntActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a ResetDevHuntActivity, using the single
 * ResetDevHuntModule given to its builder.
 */
public final class DaggerResetDevHuntComponent implements ResetDevHuntComponent {
  /**
   * Non-null for the component's life, because build refuses an unset module.
   */
  private final ResetDevHuntModule resetDevHuntModule;

  private DaggerResetDevHuntComponent(ResetDevHuntModule resetDevHuntModule) {
    this.resetDevHuntModule = resetDevHuntModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A fresh presenter on every call, with nothing scoped or cached. The view passes through the
   * factory's null check first.
   */
  private ResetDevicePresenter resetDevicePresenter() {
    return new ResetDevicePresenter(ResetDevHuntModule_ProvideMainViewFactory.provideMainView(resetDevHuntModule));
  }

  @Override
  public void inject(ResetDevHuntActivity activity) {
    injectResetDevHuntActivity(activity);
  }

  private ResetDevHuntActivity injectResetDevHuntActivity(ResetDevHuntActivity instance) {
    ResetDevHuntActivity_MembersInjector.injectPresenter(instance, resetDevicePresenter());
    return instance;
  }

  public static final class Builder {
    private ResetDevHuntModule resetDevHuntModule;

    private Builder() {
    }

    public Builder resetDevHuntModule(ResetDevHuntModule resetDevHuntModule) {
      // A null module throws NullPointerException. Repeated calls keep the last value.
      this.resetDevHuntModule = Preconditions.checkNotNull(resetDevHuntModule);
      return this;
    }

    public ResetDevHuntComponent build() {
      // Throws IllegalStateException when the builder lacks a module.
      Preconditions.checkBuilderRequirement(resetDevHuntModule, ResetDevHuntModule.class);
      return new DaggerResetDevHuntComponent(resetDevHuntModule);
    }
  }
}
