/*
 * Dagger member injector for ApConnectActivity: injectMembers takes a presenter from the held
 * provider and passes it to the static setter, which assigns it to the activity.
 */
package com.elvifen.module_add_device.view;

import com.elvifen.module_add_device.presenter.ApConnectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ApConnectActivity.presenter by direct field access, which is why that field cannot be private.
 */
public final class ApConnectActivity_MembersInjector implements MembersInjector<ApConnectActivity> {
    private final Provider<ApConnectPresenter> presenterProvider;

    public ApConnectActivity_MembersInjector(Provider<ApConnectPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ApConnectActivity> create(Provider<ApConnectPresenter> presenterProvider) {
        return new ApConnectActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ApConnectActivity instance) {
        // Calls get() on each injection, so whether activities share one presenter depends on how
        // the provider is bound.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static, so a presenter can be set without an injector instance; a later call overwrites the
     * earlier value.
     */
    public static void injectPresenter(ApConnectActivity instance, ApConnectPresenter presenter) {
        instance.presenter = presenter;
    }
}
