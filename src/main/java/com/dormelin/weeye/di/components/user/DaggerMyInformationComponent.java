/*
 * Call order is builder(), myInformationModule(...), build(), and then inject on an activity. The
 * built component holds the given module for as long as it lives. Each injection asks that module,
 * via its generated factory, for the view. It then builds a new MyInformationPresenter from that
 * view and assigns it with the activity's members injector.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.MyInformationModule;
import com.dormelin.weeye.di.modules.user.MyInformationModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.user.MyInformationPresenter;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a MyInformationActivity, using the single MyInformationModule given to
 * its builder.
 */
public final class DaggerMyInformationComponent implements MyInformationComponent {
  /**
   * Shared by all injections from one component, so their presenters all wrap the same view.
   */
  private final MyInformationModule myInformationModule;

  private DaggerMyInformationComponent(MyInformationModule myInformationModule) {
    this.myInformationModule = myInformationModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  private MyInformationPresenter myInformationPresenter() {
    // Constructs a fresh presenter on every call; the component keeps no reference to it.
    return new MyInformationPresenter(MyInformationModule_ProvideMainViewFactory.provideMainView(myInformationModule));
  }

  @Override
  public void inject(MyInformationActivity target) {
    injectMyInformationActivity(target);
  }

  private MyInformationActivity injectMyInformationActivity(MyInformationActivity instance) {
    MyInformationActivity_MembersInjector.injectPresenter(instance, myInformationPresenter());
    return instance;
  }

  public static final class Builder {
    private MyInformationModule myInformationModule;

    private Builder() {
    }

    public Builder myInformationModule(MyInformationModule myInformationModule) {
      // Passing null throws NullPointerException here rather than at injection time.
      this.myInformationModule = Preconditions.checkNotNull(myInformationModule);
      return this;
    }

    public MyInformationComponent build() {
      // Throws IllegalStateException if the builder was never given a MyInformationModule.
      Preconditions.checkBuilderRequirement(myInformationModule, MyInformationModule.class);
      return new DaggerMyInformationComponent(myInformationModule);
    }
  }
}
