/*
 * Fills the presenter field of a BasePlayBackFragment from a Provider, as dagger's MembersInjector
 * contract requires. injectMembers asks the provider for a presenter on each call and assigns it
 * through injectPresenter.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePlayBackFragment_MembersInjector implements MembersInjector<BasePlayBackFragment> {
    private final Provider<PairPlayBackPresenter> presenterProvider;

    public BasePlayBackFragment_MembersInjector(Provider<PairPlayBackPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BasePlayBackFragment> create(Provider<PairPlayBackPresenter> presenterProvider) {
        return new BasePlayBackFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BasePlayBackFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static, so a component can assign the presenter directly. It writes the package-private
     * field with no null check.
     */
    public static void injectPresenter(BasePlayBackFragment instance, PairPlayBackPresenter presenter) {
        instance.presenter = presenter;
    }
}
