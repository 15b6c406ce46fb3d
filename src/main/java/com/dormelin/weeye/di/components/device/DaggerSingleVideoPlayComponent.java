/*
 * Component that constructs a SingleVideoPlayPresenter from its module and injects it into a
 * SingleVideoPlayActivity. Callers must set a SingleVideoPlayModule on the builder before build,
 * which checks for it. Each inject call creates a new presenter, takes its view from the module,
 * and writes the presenter through the activity's members injector.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSingleVideoPlayComponent implements SingleVideoPlayComponent {
  /**
   * The module given to the builder, used whenever a presenter is created.
   */
  private final SingleVideoPlayModule singleVideoPlayModule;

  private DaggerSingleVideoPlayComponent(SingleVideoPlayModule singleVideoPlayModule) {
    this.singleVideoPlayModule = singleVideoPlayModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unscoped: every call returns a freshly constructed presenter.
   */
  private SingleVideoPlayPresenter singleVideoPlayPresenter() {
    return new SingleVideoPlayPresenter(SingleVideoPlayModule_ProvideMainViewFactory.provideMainView(singleVideoPlayModule));
  }

  @Override
  public void inject(SingleVideoPlayActivity instance) {
    // Delegates to the private helper and discards its return value.
    injectSingleVideoPlayActivity(instance);
  }

  private SingleVideoPlayActivity injectSingleVideoPlayActivity(SingleVideoPlayActivity instance) {
    // Sets only the presenter field of the activity.
    SingleVideoPlayActivity_MembersInjector.injectPresenter(instance, singleVideoPlayPresenter());
    return instance;
  }

  public static final class Builder {
    private SingleVideoPlayModule singleVideoPlayModule;

    private Builder() {
    }

    public Builder singleVideoPlayModule(SingleVideoPlayModule singleVideoPlayModule) {
      // A null module fails immediately here with a NullPointerException.
      this.singleVideoPlayModule = Preconditions.checkNotNull(singleVideoPlayModule);
      return this;
    }

    public SingleVideoPlayComponent build() {
      // Throws IllegalStateException if no module was set; otherwise the module is handed to the
      // private constructor.
      Preconditions.checkBuilderRequirement(singleVideoPlayModule, SingleVideoPlayModule.class);
      return new DaggerSingleVideoPlayComponent(singleVideoPlayModule);
    }
  }
}
