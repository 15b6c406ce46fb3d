/*
 * Dagger member injector for ResetDeviceActivity; injectMembers pulls a ResetDevicePresenter from
 * the provider and assigns it through the static injectPresenter.
 */
package com.elvifen.module_add_device.view;

import com.elvifen.module_add_device.presenter.ResetDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ResetDeviceActivity.presenter by direct field access, which is why that field cannot be private.
 */
public final class ResetDeviceActivity_MembersInjector implements MembersInjector<ResetDeviceActivity> {
    /**
     * Called once for each injected activity; the provider's binding decides whether those
     * presenters are shared.
     */
    private final Provider<ResetDevicePresenter> presenterProvider;

    public ResetDeviceActivity_MembersInjector(Provider<ResetDevicePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory, the same as calling the constructor.
     */
    public static MembersInjector<ResetDeviceActivity> create(Provider<ResetDevicePresenter> presenterProvider) {
        return new ResetDeviceActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ResetDeviceActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Lets a caller assign a presenter it already has without going through a Provider.
     */
    public static void injectPresenter(ResetDeviceActivity instance, ResetDevicePresenter presenter) {
        instance.presenter = presenter;
    }
}
