/*
 * Dagger members injector for AddNvrResultActivity. create() wraps a presenter provider;
 * injectMembers() asks that provider for a presenter on each call and hands it to
 * injectPresenter(), which writes the activity's field. The presenter stays null until this runs.
 */
package com.elvifen.module_add_device.view;

import com.elvifen.module_add_device.presenter.AddNvrResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets AddNvrResultActivity.presenter by direct field access, which is why that field cannot be private.
 */
public final class AddNvrResultActivity_MembersInjector implements MembersInjector<AddNvrResultActivity> {
    private final Provider<AddNvrResultPresenter> presenterProvider;

    public AddNvrResultActivity_MembersInjector(Provider<AddNvrResultPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddNvrResultActivity> create(Provider<AddNvrResultPresenter> presenterProvider) {
        return new AddNvrResultActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AddNvrResultActivity instance) {
        // Each call fetches from the provider again, so whether the presenter is shared or fresh
        // depends on how the provider is scoped.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(AddNvrResultActivity instance, AddNvrResultPresenter presenter) {
        // This is a plain field write, so the static form can inject a ready presenter without
        // going through a provider.
        instance.presenter = presenter;
    }
}
