/*
 * Connects a DetectionAlarmActivity to a newly made presenter. The caller takes a Builder from
 * builder(), hands it the one required DetectionAlarmModule, calls build, and then passes the
 * activity to inject. The component keeps that module for its whole life. Each inject call builds
 * a DetectionAlarmPresenter around the view the module provides and gives it to the activity's
 * generated members injector.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DetectionAlarmModule;
import com.dormelin.weeye.di.modules.setting.DetectionAlarmModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.DetectionAlarmPresenter;
import com.dormelin.weeye.view.activity.setting.DetectionAlarmActivity;
import com.dormelin.weeye.view.activity.setting.DetectionAlarmActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDetectionAlarmComponent implements DetectionAlarmComponent {
  /**
   * Set once in the constructor and read by every inject call, so all presenters from one
   * component wrap the same provided view.
   */
  private final DetectionAlarmModule detectionAlarmModule;

  private DaggerDetectionAlarmComponent(DetectionAlarmModule detectionAlarmModule) {
    this.detectionAlarmModule = detectionAlarmModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached here, so injecting twice yields two distinct presenters.
   */
  private DetectionAlarmPresenter detectionAlarmPresenter() {
    return new DetectionAlarmPresenter(DetectionAlarmModule_ProvideMainViewFactory.provideMainView(detectionAlarmModule));
  }

  @Override
  public void inject(DetectionAlarmActivity target) {
    injectDetectionAlarmActivity(target);
  }

  private DetectionAlarmActivity injectDetectionAlarmActivity(DetectionAlarmActivity instance) {
    DetectionAlarmActivity_MembersInjector.injectPresenter(instance, detectionAlarmPresenter());
    return instance;
  }

  public static final class Builder {
    private DetectionAlarmModule detectionAlarmModule;

    private Builder() {
    }

    public Builder detectionAlarmModule(DetectionAlarmModule detectionAlarmModule) {
      this.detectionAlarmModule = Preconditions.checkNotNull(detectionAlarmModule);
      return this;
    }

    public DetectionAlarmComponent build() {
      // If detectionAlarmModule(...) was never called, Dagger's requirement check throws
      // IllegalStateException here instead of building a component with no module.
      Preconditions.checkBuilderRequirement(detectionAlarmModule, DetectionAlarmModule.class);
      return new DaggerDetectionAlarmComponent(detectionAlarmModule);
    }
  }
}
