/*
 * Dagger factory for ChimeAudioRingTonePresenter. create wraps a view provider without calling it.
 * get then asks that provider for a view on each call and hands it to newInstance, so every call
 * yields a separate presenter. newInstance just runs the presenter's one-argument constructor.
 */
package com.dormelin.weeye.presenter.setting.chime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChimeAudioRingTonePresenter_Factory implements Factory<ChimeAudioRingTonePresenter> {
  private final Provider<ChimeAudioContract.Ringtone.View> viewProvider;

  public ChimeAudioRingTonePresenter_Factory(Provider<ChimeAudioContract.Ringtone.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ChimeAudioRingTonePresenter get() {
    return newInstance(viewProvider.get());
  }

  public static ChimeAudioRingTonePresenter_Factory create(Provider<ChimeAudioContract.Ringtone.View> viewProvider) {
    return new ChimeAudioRingTonePresenter_Factory(viewProvider);
  }

  public static ChimeAudioRingTonePresenter newInstance(ChimeAudioContract.Ringtone.View view) {
    return new ChimeAudioRingTonePresenter(view);
  }
}
