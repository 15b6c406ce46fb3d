/*
 * Turns a MyInformationModule into a Dagger Factory; create builds one statically, and get
 * delegates to the static provideMainView, which callers may also use without an instance.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.MyInformationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the MyInformation view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class MyInformationModule_ProvideMainViewFactory implements Factory<MyInformationContract.View> {
  private final MyInformationModule module;

  public MyInformationModule_ProvideMainViewFactory(MyInformationModule module) {
    this.module = module;
  }

  @Override
  public MyInformationContract.View get() {
    // Nothing is cached, so every get asks the module again.
    return provideMainView(module);
  }

  public static MyInformationModule_ProvideMainViewFactory create(MyInformationModule module) {
    return new MyInformationModule_ProvideMainViewFactory(module);
  }

  public static MyInformationContract.View provideMainView(MyInformationModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // MyInformationModule built with a null view fails at the point of injection.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
