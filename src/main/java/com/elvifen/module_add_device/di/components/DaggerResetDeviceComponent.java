/*
 * Places a new ResetDevicePresenter, built on the view held by ResetDeviceModule, into a
 * ResetDeviceActivity. The order is builder(), resetDeviceModule(m), build(), inject(activity).
 * The module is the component's only field and serves every injection.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.ResetDeviceModule;
import com.elvifen.module_add_device.di.modules.ResetDeviceModule_ProvideMainViewFactory;
import com.elvifen.module_add_device.presenter.ResetDevicePresenter;
import com.elvifen.module_add_device.view.ResetDeviceActivity;
import com.elvifen.module_add_device.view.ResetDeviceActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a ResetDeviceActivity, using the single
 * ResetDeviceModule given to its builder.
 */
public final class DaggerResetDeviceComponent implements ResetDeviceComponent {
  private final ResetDeviceModule resetDeviceModule;

  private DaggerResetDeviceComponent(ResetDeviceModule resetDeviceModule) {
    this.resetDeviceModule = resetDeviceModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unscoped: each call returns a separate presenter instance. A null view throws
   * NullPointerException inside the factory.
   */
  private ResetDevicePresenter resetDevicePresenter() {
    return new ResetDevicePresenter(ResetDeviceModule_ProvideMainViewFactory.provideMainView(resetDeviceModule));
  }

  @Override
  public void inject(ResetDeviceActivity activity) {
    injectResetDeviceActivity(activity);
  }

  private ResetDeviceActivity injectResetDeviceActivity(ResetDeviceActivity instance) {
    ResetDeviceActivity_MembersInjector.injectPresenter(instance, resetDevicePresenter());
    return instance;
  }

  public static final class Builder {
    private ResetDeviceModule resetDeviceModule;

    private Builder() {
    }

    public Builder resetDeviceModule(ResetDeviceModule resetDeviceModule) {
      // Null throws NullPointerException; a later call overwrites an earlier module.
      this.resetDeviceModule = Preconditions.checkNotNull(resetDeviceModule);
      return this;
    }

    public ResetDeviceComponent build() {
      // Throws IllegalStateException when resetDeviceModule was skipped.
      Preconditions.checkBuilderRequirement(resetDeviceModule, ResetDeviceModule.class);
      return new DaggerResetDeviceComponent(resetDeviceModule);
    }
  }
}
