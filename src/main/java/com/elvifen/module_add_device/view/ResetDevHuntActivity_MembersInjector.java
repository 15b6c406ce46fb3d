/*
 * Dagger member injector for ResetDevHuntActivity; injectMembers takes a ResetDevicePresenter from
 * the provider and passes it to the static injectPresenter.
 */
package com.elvifen.module_add_device.view;

import com.elvifen.module_add_device.presenter.ResetDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ResetDevHuntActivity.presenter by direct field access, which is why that field cannot be private.
 */
public final class ResetDevHuntActivity_MembersInjector implements MembersInjector<ResetDevHuntActivity> {
    /**
     * Read once for each injectMembers call; whether each call gets a new presenter depends on how
     * the provider is bound.
     */
    private final Provider<ResetDevicePresenter> presenterProvider;

    public ResetDevHuntActivity_MembersInjector(Provider<ResetDevicePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<ResetDevHuntActivity> create(Provider<ResetDevicePresenter> presenterProvider) {
        return new ResetDevHuntActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ResetDevHuntActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Can be used on its own with a presenter that was built elsewhere.
     */
    public static void injectPresenter(ResetDevHuntActivity instance, ResetDevicePresenter presenter) {
        instance.presenter = presenter;
    }
}
