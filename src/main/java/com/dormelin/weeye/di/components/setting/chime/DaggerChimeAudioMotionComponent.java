/*
 * Injects a ChimeAudioMotionFragment. It reuses ChimeAudioRingModule and
 * ChimeAudioRingTonePresenter, the same module and presenter types that
 * DaggerChimeAudioRingComponent uses. As a result, the motion fragment receives a ring-tone
 * presenter built around whatever view the given module provides. Usage is builder(),
 * chimeAudioRingModule(...), build(), then inject(fragment), and each injection creates its own
 * presenter.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule;
import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioRingTonePresenter;
import com.dormelin.weeye.view.fragment.ChimeAudioMotionFragment;
import com.dormelin.weeye.view.fragment.ChimeAudioMotionFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimeAudioMotionComponent implements ChimeAudioMotionComponent {
  /**
   * The ring module type serves here as well. The view inside it is what this fragment's presenter
   * talks to.
   */
  private final ChimeAudioRingModule chimeAudioRingModule;

  private DaggerChimeAudioMotionComponent(ChimeAudioRingModule chimeAudioRingModule) {
    this.chimeAudioRingModule = chimeAudioRingModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ChimeAudioRingTonePresenter chimeAudioRingTonePresenter() {
    // Builds a new ChimeAudioRingTonePresenter per call, so this fragment never shares one with a
    // ring fragment or an earlier injection.
    return new ChimeAudioRingTonePresenter(ChimeAudioRingModule_ProvideMainViewFactory.provideMainView(chimeAudioRingModule));
  }

  @Override
  public void inject(ChimeAudioMotionFragment target) {
    injectChimeAudioMotionFragment(target);
  }

  private ChimeAudioMotionFragment injectChimeAudioMotionFragment(ChimeAudioMotionFragment instance) {
    ChimeAudioMotionFragment_MembersInjector.injectPresenter(instance, chimeAudioRingTonePresenter());
    return instance;
  }

  public static final class Builder {
    private ChimeAudioRingModule chimeAudioRingModule;

    private Builder() {
    }

    public Builder chimeAudioRingModule(ChimeAudioRingModule chimeAudioRingModule) {
      this.chimeAudioRingModule = Preconditions.checkNotNull(chimeAudioRingModule);
      return this;
    }

    public ChimeAudioMotionComponent build() {
      // Throws IllegalStateException when chimeAudioRingModule(...) was not called first.
      Preconditions.checkBuilderRequirement(chimeAudioRingModule, ChimeAudioRingModule.class);
      return new DaggerChimeAudioMotionComponent(chimeAudioRingModule);
    }
  }
}
