/*
 * Injects a SmartWiFiActivity with a new SmartWiFiPresenter built on the view held by
 * SmartWiFiModule. The call sequence is builder(), smartWiFiModule(m), build(), then
 * inject(activity). The module is kept and reused for each injection.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.SmartWiFiModule;
import com.elvifen.module_add_device.di.modules.SmartWiFiModule_ProvideMainViewFactory;
import com.elvifen.module_add_device.presenter.SmartWiFiPresenter;
import com.elvifen.module_add_device.view.SmartWiFiActivity;
import com.elvifen.module_add_device.view.SmartWiFiActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a SmartWiFiActivity, using the single
 * SmartWiFiModule given to its builder.
 */
public final class DaggerSmartWiFiComponent implements SmartWiFiComponent {
  private final SmartWiFiModule smartWiFiModule;

  private DaggerSmartWiFiComponent(SmartWiFiModule smartWiFiModule) {
    this.smartWiFiModule = smartWiFiModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No scoping, so each call builds another presenter. A null view from the module fails in the
   * factory with NullPointerException.
   */
  private SmartWiFiPresenter smartWiFiPresenter() {
    return new SmartWiFiPresenter(SmartWiFiModule_ProvideMainViewFactory.provideMainView(smartWiFiModule));
  }

  @Override
  public void inject(SmartWiFiActivity activity) {
    injectSmartWiFiActivity(activity);
  }

  private SmartWiFiActivity injectSmartWiFiActivity(SmartWiFiActivity instance) {
    SmartWiFiActivity_MembersInjector.injectPresenter(instance, smartWiFiPresenter());
    return instance;
  }

  public static final class Builder {
    private SmartWiFiModule smartWiFiModule;

    private Builder() {
    }

    public Builder smartWiFiModule(SmartWiFiModule smartWiFiModule) {
      // Null throws NullPointerException here.
      this.smartWiFiModule = Preconditions.checkNotNull(smartWiFiModule);
      return this;
    }

    public SmartWiFiComponent build() {
      // Throws IllegalStateException when no module was set.
      Preconditions.checkBuilderRequirement(smartWiFiModule, SmartWiFiModule.class);
      return new DaggerSmartWiFiComponent(smartWiFiModule);
    }
  }
}
