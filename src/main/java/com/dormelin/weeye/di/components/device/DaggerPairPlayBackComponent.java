/*
 * Wires the pair playback screen: the Builder must be given a PairPlayBackModule before build, and
 * the component keeps that module. Each inject call builds a fresh PairPlayBackPresenter around
 * the module's view and sets it on the given BasePlayBackFragment. Nothing is cached between
 * calls, so injecting twice yields two separate presenters.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.PairPlayBackModule;
import com.dormelin.weeye.di.modules.device.PairPlayBackModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;
import com.dormelin.weeye.view.fragment.BasePlayBackFragment;
import com.dormelin.weeye.view.fragment.BasePlayBackFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPairPlayBackComponent implements PairPlayBackComponent {
  private final PairPlayBackModule pairPlayBackModule;

  private DaggerPairPlayBackComponent(PairPlayBackModule pairPlayBackModule) {
    this.pairPlayBackModule = pairPlayBackModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view comes from the module through the factory's static method, which throws if the module
   * returns null.
   */
  private PairPlayBackPresenter pairPlayBackPresenter() {
    return new PairPlayBackPresenter(PairPlayBackModule_ProvideMainViewFactory.provideMainView(pairPlayBackModule));
  }

  @Override
  public void inject(BasePlayBackFragment fragment) {
    injectBasePlayBackFragment(fragment);
  }

  private BasePlayBackFragment injectBasePlayBackFragment(BasePlayBackFragment instance) {
    BasePlayBackFragment_MembersInjector.injectPresenter(instance, pairPlayBackPresenter());
    return instance;
  }

  public static final class Builder {
    private PairPlayBackModule pairPlayBackModule;

    private Builder() {
    }

    public Builder pairPlayBackModule(PairPlayBackModule pairPlayBackModule) {
      this.pairPlayBackModule = Preconditions.checkNotNull(pairPlayBackModule);
      return this;
    }

    public PairPlayBackComponent build() {
      // Throws IllegalStateException when pairPlayBackModule was never called; the setter already
      // rejects a null module.
      Preconditions.checkBuilderRequirement(pairPlayBackModule, PairPlayBackModule.class);
      return new DaggerPairPlayBackComponent(pairPlayBackModule);
    }
  }
}
