/*
 * Lets the ConfigWifi view be fetched through the Factory interface or statically, the latter
 * being what the generated component calls. get delegates to the static method, keeping the null
 * check in one place.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.ConfigWifiContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the ConfigWifi view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class ConfigWifiModule_ProvideMainViewFactory implements Factory<ConfigWifiContract.View> {
  private final ConfigWifiModule module;

  public ConfigWifiModule_ProvideMainViewFactory(ConfigWifiModule module) {
    this.module = module;
  }

  @Override
  public ConfigWifiContract.View get() {
    return provideMainView(module);
  }

  public static ConfigWifiModule_ProvideMainViewFactory create(ConfigWifiModule module) {
    return new ConfigWifiModule_ProvideMainViewFactory(module);
  }

  public static ConfigWifiContract.View provideMainView(ConfigWifiModule instance) {
    // A null from the module's provider throws NullPointerException here instead of reaching the
    // presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
