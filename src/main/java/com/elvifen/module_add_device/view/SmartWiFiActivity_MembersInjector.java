/*
 * Dagger member injector for SmartWiFiActivity; injectMembers fetches a SmartWiFiPresenter from
 * the provider and assigns it through the static injectPresenter.
 */
package com.elvifen.module_add_device.view;

import com.elvifen.module_add_device.presenter.SmartWiFiPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SmartWiFiActivity.presenter by direct field access, which is why that field cannot be private.
 */
public final class SmartWiFiActivity_MembersInjector implements MembersInjector<SmartWiFiActivity> {
    /**
     * Read on every injectMembers call; the provider's binding decides whether instances are
     * reused.
     */
    private final Provider<SmartWiFiPresenter> presenterProvider;

    public SmartWiFiActivity_MembersInjector(Provider<SmartWiFiPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory, equal to the constructor.
     */
    public static MembersInjector<SmartWiFiActivity> create(Provider<SmartWiFiPresenter> presenterProvider) {
        return new SmartWiFiActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SmartWiFiActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Can be called directly with a presenter obtained elsewhere.
     */
    public static void injectPresenter(SmartWiFiActivity instance, SmartWiFiPresenter presenter) {
        instance.presenter = presenter;
    }
}
