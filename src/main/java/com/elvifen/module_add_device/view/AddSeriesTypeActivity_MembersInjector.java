/*
 * Dagger members injector for AddSeriesTypeActivity. create() builds it around a provider, and
 * injectMembers() pulls one presenter from that provider and assigns it through injectPresenter().
 * The activity's presenter is null until injection has run.
 */
package com.elvifen.module_add_device.view;

import com.elvifen.module_add_device.presenter.AddSeriesTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets AddSeriesTypeActivity.presenter by direct field access, which is why that field cannot be private.
 */
public final class AddSeriesTypeActivity_MembersInjector implements MembersInjector<AddSeriesTypeActivity> {
    private final Provider<AddSeriesTypePresenter> presenterProvider;

    public AddSeriesTypeActivity_MembersInjector(Provider<AddSeriesTypePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddSeriesTypeActivity> create(Provider<AddSeriesTypePresenter> presenterProvider) {
        return new AddSeriesTypeActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AddSeriesTypeActivity instance) {
        // The provider is consulted on every call; its scope decides whether repeated injections
        // share one presenter.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(AddSeriesTypeActivity instance, AddSeriesTypePresenter presenter) {
        // The static method skips the provider entirely, for callers that already hold a
        // presenter.
        instance.presenter = presenter;
    }
}
