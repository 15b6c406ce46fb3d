/*
 * Dagger member injector for SelectVisualBellTypeActivity; injectMembers gets a
 * SelectVisualBellTypePresenter from the provider and assigns it through the static
 * injectPresenter.
 */
package com.elvifen.module_add_device.view;

import com.elvifen.module_add_device.presenter.SelectVisualBellTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SelectVisualBellTypeActivity.presenter by direct field access, which is why that field cannot be private.
 */
public final class SelectVisualBellTypeActivity_MembersInjector implements MembersInjector<SelectVisualBellTypeActivity> {
    /**
     * Asked once for each injectMembers call; whether presenters are shared between activities
     * depends on the provider's binding.
     */
    private final Provider<SelectVisualBellTypePresenter> presenterProvider;

    public SelectVisualBellTypeActivity_MembersInjector(Provider<SelectVisualBellTypePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory, the same as calling the constructor.
     */
    public static MembersInjector<SelectVisualBellTypeActivity> create(Provider<SelectVisualBellTypePresenter> presenterProvider) {
        return new SelectVisualBellTypeActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SelectVisualBellTypeActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static so the assignment can be made with an existing presenter and no injector instance.
     */
    public static void injectPresenter(SelectVisualBellTypeActivity instance, SelectVisualBellTypePresenter presenter) {
        instance.presenter = presenter;
    }
}
