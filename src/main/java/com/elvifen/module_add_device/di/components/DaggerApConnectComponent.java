/*
 * Creates an ApConnectPresenter around the module's view and places it into an ApConnectActivity.
 * The call order is builder(), apConnectModule(m), build(), inject(activity). The module is the
 * only state, shared by every inject call.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.ApConnectModule;
import com.elvifen.module_add_device.di.modules.ApConnectModule_ProvideMainViewFactory;
import com.elvifen.module_add_device.presenter.ApConnectPresenter;
import com.elvifen.module_add_device.view.ApConnectActivity;
import com.elvifen.module_add_device.view.ApConnectActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a ApConnectActivity, using the single
 * ApConnectModule given to its builder.
 */
public final class DaggerApConnectComponent implements ApConnectComponent {
  private final ApConnectModule apConnectModule;

  private DaggerApConnectComponent(ApConnectModule apConnectModule) {
    this.apConnectModule = apConnectModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unscoped, so a new presenter is built on every inject. The factory throws NullPointerException
   * if the module's view is null.
   */
  private ApConnectPresenter apConnectPresenter() {
    return new ApConnectPresenter(ApConnectModule_ProvideMainViewFactory.provideMainView(apConnectModule));
  }

  @Override
  public void inject(ApConnectActivity activity) {
    injectApConnectActivity(activity);
  }

  private ApConnectActivity injectApConnectActivity(ApConnectActivity instance) {
    ApConnectActivity_MembersInjector.injectPresenter(instance, apConnectPresenter());
    return instance;
  }

  public static final class Builder {
    private ApConnectModule apConnectModule;

    private Builder() {
    }

    public Builder apConnectModule(ApConnectModule apConnectModule) {
      // Rejects null with NullPointerException. A second call replaces the module set before.
      this.apConnectModule = Preconditions.checkNotNull(apConnectModule);
      return this;
    }

    public ApConnectComponent build() {
      // Fails with IllegalStateException when no module was supplied.
      Preconditions.checkBuilderRequirement(apConnectModule, ApConnectModule.class);
      return new DaggerApConnectComponent(apConnectModule);
    }
  }
}
