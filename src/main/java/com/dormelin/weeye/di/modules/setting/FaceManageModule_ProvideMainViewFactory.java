/*
 * Dagger factory for the FaceManage view; create or the constructor wraps a module, and get and
 * the static provideMainView return its view.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.FaceManageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FaceManageModule_ProvideMainViewFactory implements Factory<FaceManageContract.View> {
  private final FaceManageModule module;

  public FaceManageModule_ProvideMainViewFactory(FaceManageModule module) {
    this.module = module;
  }

  @Override
  public FaceManageContract.View get() {
    // Each get calls through to the module; nothing is stored.
    return provideMainView(module);
  }

  public static FaceManageModule_ProvideMainViewFactory create(FaceManageModule module) {
    return new FaceManageModule_ProvideMainViewFactory(module);
  }

  public static FaceManageContract.View provideMainView(FaceManageModule instance) {
    // A null view from the module ends in a NullPointerException thrown by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
