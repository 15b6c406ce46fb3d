/*
 * Dagger member injector that sets PowerOnActivity's presenter from a Provider; injectMembers is
 * the entry point on an instance, and injectPresenter is the static one.
 */
package com.elvifen.module_add_device.view;

import com.elvifen.module_add_device.presenter.PowerOnPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PowerOnActivity.presenter by direct field access, which is why that field cannot be private.
 */
public final class PowerOnActivity_MembersInjector implements MembersInjector<PowerOnActivity> {
    /**
     * Queried on every injectMembers call, so whether activities share a presenter depends on the
     * provider's binding.
     */
    private final Provider<PowerOnPresenter> presenterProvider;

    public PowerOnActivity_MembersInjector(Provider<PowerOnPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PowerOnActivity> create(Provider<PowerOnPresenter> presenterProvider) {
        return new PowerOnActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PowerOnActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static so a caller can inject a presenter it already holds without building an injector.
     */
    public static void injectPresenter(PowerOnActivity instance, PowerOnPresenter presenter) {
        instance.presenter = presenter;
    }
}
