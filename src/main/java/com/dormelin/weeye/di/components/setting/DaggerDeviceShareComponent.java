/*
 * Instances come only from the nested Builder, because both constructors are private. The call
 * chain is builder(), deviceShareModule(...), build(), and only then inject on a fragment. The
 * stored module lives as long as the component does. Every inject call makes a new
 * DeviceSharePresenter from the view that module supplies.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareModule;
import com.dormelin.weeye.di.modules.setting.DeviceShareModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceSharePresenter;
import com.dormelin.weeye.view.fragment.DeviceShareFragment;
import com.dormelin.weeye.view.fragment.DeviceShareFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a DeviceShareFragment, using the single DeviceShareModule given to
 * its builder.
 */
public final class DaggerDeviceShareComponent implements DeviceShareComponent {
  private final DeviceShareModule deviceShareModule;

  private DaggerDeviceShareComponent(DeviceShareModule deviceShareModule) {
    this.deviceShareModule = deviceShareModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No caching: injecting two fragments, or one fragment twice, produces separate presenters that
   * share the module's single view.
   */
  private DeviceSharePresenter deviceSharePresenter() {
    return new DeviceSharePresenter(DeviceShareModule_ProvideMainViewFactory.provideMainView(deviceShareModule));
  }

  @Override
  public void inject(DeviceShareFragment target) {
    injectDeviceShareFragment(target);
  }

  private DeviceShareFragment injectDeviceShareFragment(DeviceShareFragment instance) {
    DeviceShareFragment_MembersInjector.injectPresenter(instance, deviceSharePresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceShareModule deviceShareModule;

    private Builder() {
    }

    public Builder deviceShareModule(DeviceShareModule deviceShareModule) {
      // A null module is rejected here with NullPointerException. build then separately guards
      // against this setter never being called.
      this.deviceShareModule = Preconditions.checkNotNull(deviceShareModule);
      return this;
    }

    public DeviceShareComponent build() {
      Preconditions.checkBuilderRequirement(deviceShareModule, DeviceShareModule.class);
      return new DaggerDeviceShareComponent(deviceShareModule);
    }
  }
}
