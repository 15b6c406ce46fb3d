/*
 * Dagger member injector for ChimeAudioMotionFragment. Each injectMembers call asks the provider
 * for a ChimeAudioRingTonePresenter and assigns it to the fragment's presenter field through the
 * static injectPresenter. Callers can also use injectPresenter directly, and create builds an
 * injector around a given provider.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.setting.chime.ChimeAudioRingTonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChimeAudioMotionFragment_MembersInjector implements MembersInjector<ChimeAudioMotionFragment> {
  private final Provider<ChimeAudioRingTonePresenter> presenterProvider;

  public ChimeAudioMotionFragment_MembersInjector(Provider<ChimeAudioRingTonePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChimeAudioMotionFragment> create(Provider<ChimeAudioRingTonePresenter> presenterProvider) {
    return new ChimeAudioMotionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChimeAudioMotionFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChimeAudioMotionFragment instance, ChimeAudioRingTonePresenter presenter) {
    instance.presenter = presenter;
  }
}
