/*
 * Sets the activity's presenter field from a Provider: injectMembers asks the provider for a
 * presenter on each call and passes it to injectPresenter, which writes the package-private field
 * directly.
 */
package com.dormelin.weeye.view.activity.device;

import com.dormelin.weeye.presenter.device.PairVideoPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairVideoPreviewActivity_MembersInjector implements MembersInjector<PairVideoPreviewActivity> {
  /**
   * Queried once per injectMembers call.
   */
  private final Provider<PairVideoPlayPresenter> presenterProvider;

  public PairVideoPreviewActivity_MembersInjector(Provider<PairVideoPlayPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PairVideoPreviewActivity> create(
      Provider<PairVideoPlayPresenter> presenterProvider) {
    return new PairVideoPreviewActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PairVideoPreviewActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PairVideoPreviewActivity instance,
      PairVideoPlayPresenter presenter) {
    instance.presenter = presenter;
  }
}
