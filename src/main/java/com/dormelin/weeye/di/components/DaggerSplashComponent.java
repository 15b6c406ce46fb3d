/*
 * A SplashModule has to be supplied to the builder first; build fails without it. Each inject call
 * creates a new SplashPresenter from the view the module returns and stores it in the activity's
 * presenter field through the members injector.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.SplashModule;
import com.dormelin.weeye.di.modules.SplashModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.SplashPresenter;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.SplashActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a SplashActivity, using the single SplashModule given to
 * its builder.
 */
public final class DaggerSplashComponent implements SplashComponent {
  /**
   * Module kept for the component's lifetime and queried on every presenter creation.
   */
  private final SplashModule splashModule;

  private DaggerSplashComponent(SplashModule splashModule) {
    this.splashModule = splashModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new SplashPresenter on every call; nothing is scoped or reused between injections.
   */
  private SplashPresenter splashPresenter() {
    return new SplashPresenter(SplashModule_ProvideMainViewFactory.provideMainView(splashModule));
  }

  @Override
  public void inject(SplashActivity target) {
    injectSplashActivity(target);
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    // Only the presenter field is set on the activity.
    SplashActivity_MembersInjector.injectPresenter(instance, splashPresenter());
    return instance;
  }

  public static final class Builder {
    private SplashModule splashModule;

    private Builder() {
    }

    public Builder splashModule(SplashModule splashModule) {
      // checkNotNull throws at once if the module passed in is null.
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }

    public SplashComponent build() {
      // Throws IllegalStateException when splashModule was never set, so the component is never
      // built without its module.
      Preconditions.checkBuilderRequirement(splashModule, SplashModule.class);
      return new DaggerSplashComponent(splashModule);
    }
  }
}
