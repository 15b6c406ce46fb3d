/*
 * Dagger member injector for ConfigWifiActivity: injectMembers asks the stored provider for a
 * presenter and hands it to the static setter, which writes it into the activity's field.
 */
package com.elvifen.module_add_device.view;

import com.elvifen.module_add_device.presenter.ConfigWifiPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ConfigWifiActivity.presenter by direct field access, which is why that field cannot be private.
 */
public final class ConfigWifiActivity_MembersInjector implements MembersInjector<ConfigWifiActivity> {
    private final Provider<ConfigWifiPresenter> presenterProvider;

    public ConfigWifiActivity_MembersInjector(Provider<ConfigWifiPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ConfigWifiActivity> create(Provider<ConfigWifiPresenter> presenterProvider) {
        return new ConfigWifiActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ConfigWifiActivity instance) {
        // Each call runs get() again, so whether repeated injections share one presenter depends
        // on the provider's binding.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Needs no injector instance; calling it again replaces any presenter already set.
     */
    public static void injectPresenter(ConfigWifiActivity instance, ConfigWifiPresenter presenter) {
        instance.presenter = presenter;
    }
}
