/*
 * Injects a ChimeAudioRingsFragment with a ChimeAudioRingTonePresenter. A Builder takes the
 * required ChimeAudioRingModule, and build verifies it is present before creating the component.
 * Each inject call then gets the view from that module through its generated factory. It wraps the
 * view in a new presenter and assigns it via the fragment's members injector.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioRingTonePresenter;
import com.dormelin.weeye.view.fragment.ChimeAudioRingsFragment;
import com.dormelin.weeye.view.fragment.ChimeAudioRingsFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeAudioRingComponent implements ChimeAudioRingComponent {
  /**
   * Fixed at construction, so every presenter from this component wraps the same provided view.
   */
  private final ChimeAudioRingModule chimeAudioRingModule;

  private DaggerChimeAudioRingComponent(ChimeAudioRingModule chimeAudioRingModule) {
    this.chimeAudioRingModule = chimeAudioRingModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ChimeAudioRingTonePresenter chimeAudioRingTonePresenter() {
    // A fresh presenter is made each time; nothing is retained between injections.
    return new ChimeAudioRingTonePresenter(ChimeAudioRingModule_ProvideMainViewFactory.provideMainView(chimeAudioRingModule));
  }

  @Override
  public void inject(ChimeAudioRingsFragment target) {
    injectChimeAudioRingsFragment(target);
  }

  private ChimeAudioRingsFragment injectChimeAudioRingsFragment(ChimeAudioRingsFragment instance) {
    ChimeAudioRingsFragment_MembersInjector.injectPresenter(instance, chimeAudioRingTonePresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeAudioRingModule chimeAudioRingModule;

    private Builder() {
    }

    public Builder chimeAudioRingModule(ChimeAudioRingModule chimeAudioRingModule) {
      // Null is refused at once with NullPointerException.
      this.chimeAudioRingModule = Preconditions.checkNotNull(chimeAudioRingModule);
      return this;
    }

    public ChimeAudioRingComponent build() {
      // IllegalStateException here signals that the module was never supplied to this builder.
      Preconditions.checkBuilderRequirement(chimeAudioRingModule, ChimeAudioRingModule.class);
      return new DaggerChimeAudioRingComponent(chimeAudioRingModule);
    }
  }
}
