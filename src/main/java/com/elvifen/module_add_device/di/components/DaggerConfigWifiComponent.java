/*
 * Supplies a ConfigWifiActivity with a ConfigWifiPresenter built on the view stored in
 * ConfigWifiModule. Callers must run builder(), configWifiModule(m), build() before
 * inject(activity). The component holds only the module, which every injected presenter draws its
 * view from.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.ConfigWifiModule;
import com.elvifen.module_add_device.di.modules.ConfigWifiModule_ProvideMainViewFactory;
import com.elvifen.module_add_device.presenter.ConfigWifiPresenter;
import com.elvifen.module_add_device.view.ConfigWifiActivity;
import com.elvifen.module_add_device.view.ConfigWifiActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a ConfigWifiActivity, using the single
 * ConfigWifiModule given to its builder.
 */
public final class DaggerConfigWifiComponent implements ConfigWifiComponent {
  private final ConfigWifiModule configWifiModule;

  private DaggerConfigWifiComponent(ConfigWifiModule configWifiModule) {
    this.configWifiModule = configWifiModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructs a new presenter per call; no instance is kept, so each inject yields its own
   * presenter.
   */
  private ConfigWifiPresenter configWifiPresenter() {
    return new ConfigWifiPresenter(ConfigWifiModule_ProvideMainViewFactory.provideMainView(configWifiModule));
  }

  @Override
  public void inject(ConfigWifiActivity activity) {
    injectConfigWifiActivity(activity);
  }

  private ConfigWifiActivity injectConfigWifiActivity(ConfigWifiActivity instance) {
    ConfigWifiActivity_MembersInjector.injectPresenter(instance, configWifiPresenter());
    return instance;
  }

  public static final class Builder {
    private ConfigWifiModule configWifiModule;

    private Builder() {
    }

    public Builder configWifiModule(ConfigWifiModule configWifiModule) {
      // Passing null throws NullPointerException here.
      this.configWifiModule = Preconditions.checkNotNull(configWifiModule);
      return this;
    }

    public ConfigWifiComponent build() {
      // Build needs the module; a builder used without configWifiModule throws
      // IllegalStateException.
      Preconditions.checkBuilderRequirement(configWifiModule, ConfigWifiModule.class);
      return new DaggerConfigWifiComponent(configWifiModule);
    }
  }
}
