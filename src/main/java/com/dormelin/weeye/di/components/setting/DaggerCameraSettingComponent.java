/*
 * Component that injects a CameraSettingPresenter into a CameraSettingActivity. A
 * CameraSettingModule is required: the builder rejects null, and build rejects a builder that
 * never received one. On each inject, a new presenter is constructed around the view the module
 * provides. It is then written into the activity through the members injector.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.CameraSettingModule;
import com.dormelin.weeye.di.modules.setting.CameraSettingModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.CameraSettingPresenter;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Implements CameraSettingComponent; instances are obtained only through builder().build().
 */
public final class DaggerCameraSettingComponent implements CameraSettingComponent {
  /**
   * Module held for the component's life and consulted for each new presenter.
   */
  private final CameraSettingModule cameraSettingModule;

  private DaggerCameraSettingComponent(CameraSettingModule cameraSettingModule) {
    this.cameraSettingModule = cameraSettingModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter is created per call; none is cached in this component.
   */
  private CameraSettingPresenter cameraSettingPresenter() {
    return new CameraSettingPresenter(CameraSettingModule_ProvideMainViewFactory.provideMainView(cameraSettingModule));
  }

  @Override
  public void inject(CameraSettingActivity target) {
    injectCameraSettingActivity(target);
  }

  private CameraSettingActivity injectCameraSettingActivity(CameraSettingActivity instance) {
    // Sets the activity's presenter field and returns the same activity.
    CameraSettingActivity_MembersInjector.injectPresenter(instance, cameraSettingPresenter());
    return instance;
  }

  public static final class Builder {
    private CameraSettingModule cameraSettingModule;

    private Builder() {
    }

    public Builder cameraSettingModule(CameraSettingModule cameraSettingModule) {
      // checkNotNull throws a NullPointerException for a null argument.
      this.cameraSettingModule = Preconditions.checkNotNull(cameraSettingModule);
      return this;
    }

    public CameraSettingComponent build() {
      // Throws IllegalStateException if cameraSettingModule is still unset.
      Preconditions.checkBuilderRequirement(cameraSettingModule, CameraSettingModule.class);
      return new DaggerCameraSettingComponent(cameraSettingModule);
    }
  }
}
