/*
 * Wires the pair video preview screen: the Builder must be given a PairVideoPlayModule before
 * build, and the component keeps that module. Each inject call creates a new
 * PairVideoPlayPresenter around the module's view and sets it on the given
 * PairVideoPreviewActivity. No presenter is held by the component, so every injection gets its own
 * instance.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.PairVideoPlayModule;
import com.dormelin.weeye.di.modules.device.PairVideoPlayModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.PairVideoPlayPresenter;
import com.dormelin.weeye.view.activity.device.PairVideoPreviewActivity;
import com.dormelin.weeye.view.activity.device.PairVideoPreviewActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPairVideoPlayComponent implements PairVideoPlayComponent {
  private final PairVideoPlayModule pairVideoPlayModule;

  private DaggerPairVideoPlayComponent(PairVideoPlayModule pairVideoPlayModule) {
    this.pairVideoPlayModule = pairVideoPlayModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view is fetched through the factory's static method, which throws instead of passing a
   * null view to the presenter.
   */
  private PairVideoPlayPresenter pairVideoPlayPresenter() {
    return new PairVideoPlayPresenter(PairVideoPlayModule_ProvideMainViewFactory.provideMainView(pairVideoPlayModule));
  }

  @Override
  public void inject(PairVideoPreviewActivity activity) {
    injectPairVideoPreviewActivity(activity);
  }

  private PairVideoPreviewActivity injectPairVideoPreviewActivity(PairVideoPreviewActivity instance) {
    PairVideoPreviewActivity_MembersInjector.injectPresenter(instance, pairVideoPlayPresenter());
    return instance;
  }

  public static final class Builder {
    private PairVideoPlayModule pairVideoPlayModule;

    private Builder() {
    }

    public Builder pairVideoPlayModule(PairVideoPlayModule pairVideoPlayModule) {
      this.pairVideoPlayModule = Preconditions.checkNotNull(pairVideoPlayModule);
      return this;
    }

    public PairVideoPlayComponent build() {
      // Throws IllegalStateException if pairVideoPlayModule was never set; the setter itself
      // rejects null.
      Preconditions.checkBuilderRequirement(pairVideoPlayModule, PairVideoPlayModule.class);
      return new DaggerPairVideoPlayComponent(pairVideoPlayModule);
    }
  }
}
