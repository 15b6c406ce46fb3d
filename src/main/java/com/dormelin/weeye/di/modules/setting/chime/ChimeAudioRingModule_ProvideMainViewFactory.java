/*
 * Dagger factory for the chime Ringtone view; create wraps a ChimeAudioRingModule, and get or the
 * static provideMainView return the module's stored view.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeAudioContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChimeAudioRingModule_ProvideMainViewFactory implements Factory<ChimeAudioContract.Ringtone.View> {
  private final ChimeAudioRingModule module;

  public ChimeAudioRingModule_ProvideMainViewFactory(ChimeAudioRingModule module) {
    this.module = module;
  }

  @Override
  public ChimeAudioContract.Ringtone.View get() {
    // No caching: each get goes back to the module.
    return provideMainView(module);
  }

  public static ChimeAudioRingModule_ProvideMainViewFactory create(ChimeAudioRingModule module) {
    return new ChimeAudioRingModule_ProvideMainViewFactory(module);
  }

  public static ChimeAudioContract.Ringtone.View provideMainView(ChimeAudioRingModule instance) {
    // A null view in the module makes checkNotNullFromProvides throw a NullPointerException at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
