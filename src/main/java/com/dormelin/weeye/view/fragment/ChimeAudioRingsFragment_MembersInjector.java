/*
 * Dagger member injector for ChimeAudioRingsFragment. It uses the same presenter type as the
 * motion fragment's injector. injectMembers draws a fresh value from the provider on each call and
 * hands it to the static injectPresenter, which stores it in the fragment's presenter field.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.setting.chime.ChimeAudioRingTonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChimeAudioRingsFragment_MembersInjector implements MembersInjector<ChimeAudioRingsFragment> {
  private final Provider<ChimeAudioRingTonePresenter> presenterProvider;

  public ChimeAudioRingsFragment_MembersInjector(Provider<ChimeAudioRingTonePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChimeAudioRingsFragment> create(Provider<ChimeAudioRingTonePresenter> presenterProvider) {
    return new ChimeAudioRingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChimeAudioRingsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChimeAudioRingsFragment instance, ChimeAudioRingTonePresenter presenter) {
    instance.presenter = presenter;
  }
}
