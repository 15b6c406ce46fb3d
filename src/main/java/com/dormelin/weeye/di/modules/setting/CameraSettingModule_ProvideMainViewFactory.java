/*
 * Dagger factory for the CameraSetting view; create wraps a module, and get or the static
 * provideMainView return the module's stored view.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.CameraSettingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSettingModule_ProvideMainViewFactory implements Factory<CameraSettingContract.View> {
  private final CameraSettingModule module;

  public CameraSettingModule_ProvideMainViewFactory(CameraSettingModule module) {
    this.module = module;
  }

  @Override
  public CameraSettingContract.View get() {
    // No caching: every get asks the module again.
    return provideMainView(module);
  }

  public static CameraSettingModule_ProvideMainViewFactory create(CameraSettingModule module) {
    return new CameraSettingModule_ProvideMainViewFactory(module);
  }

  public static CameraSettingContract.View provideMainView(CameraSettingModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module was built with a null
    // view.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
