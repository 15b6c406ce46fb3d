/*
 * Gives a DeviceInfoActivity its DeviceInfoPresenter. The required order is builder(),
 * deviceInfoModule(...), build(), then inject(activity). The module stored at build time is the
 * only source of the view. Every presenter this component creates is constructed around that view.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceInfoModule;
import com.dormelin.weeye.di.modules.setting.DeviceInfoModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceInfoPresenter;
import com.dormelin.weeye.view.activity.setting.DeviceInfoActivity;
import com.dormelin.weeye.view.activity.setting.DeviceInfoActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceInfoComponent implements DeviceInfoComponent {
  private final DeviceInfoModule deviceInfoModule;

  private DaggerDeviceInfoComponent(DeviceInfoModule deviceInfoModule) {
    this.deviceInfoModule = deviceInfoModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  private DeviceInfoPresenter deviceInfoPresenter() {
    // A fresh presenter is made on each call and is never stored in the component.
    return new DeviceInfoPresenter(DeviceInfoModule_ProvideMainViewFactory.provideMainView(deviceInfoModule));
  }

  @Override
  public void inject(DeviceInfoActivity target) {
    injectDeviceInfoActivity(target);
  }

  private DeviceInfoActivity injectDeviceInfoActivity(DeviceInfoActivity instance) {
    DeviceInfoActivity_MembersInjector.injectPresenter(instance, deviceInfoPresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceInfoModule deviceInfoModule;

    private Builder() {
    }

    public Builder deviceInfoModule(DeviceInfoModule deviceInfoModule) {
      // A null argument fails right away with NullPointerException, so the builder never holds a
      // null module.
      this.deviceInfoModule = Preconditions.checkNotNull(deviceInfoModule);
      return this;
    }

    public DeviceInfoComponent build() {
      // Fails with IllegalStateException when the module setter was skipped, because a presenter
      // cannot be made without the module's view.
      Preconditions.checkBuilderRequirement(deviceInfoModule, DeviceInfoModule.class);
      return new DaggerDeviceInfoComponent(deviceInfoModule);
    }
  }
}
