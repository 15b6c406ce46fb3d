/*
 * Supplies a FaceManageActivity with its presenter. A Builder collects the mandatory
 * FaceManageModule. build checks that the module is there and wraps it in the component. inject
 * then creates a FaceManagePresenter from the module's view and stores it in the activity through
 * the generated members injector.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.FaceManageModule;
import com.dormelin.weeye.di.modules.setting.FaceManageModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.FaceManagePresenter;
import com.dormelin.weeye.view.activity.setting.FaceManageActivity;
import com.dormelin.weeye.view.activity.setting.FaceManageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerFaceManageComponent implements FaceManageComponent {
  private final FaceManageModule faceManageModule;

  private DaggerFaceManageComponent(FaceManageModule faceManageModule) {
    this.faceManageModule = faceManageModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once per injection, so every injected activity receives its own presenter instance.
   */
  private FaceManagePresenter faceManagePresenter() {
    return new FaceManagePresenter(FaceManageModule_ProvideMainViewFactory.provideMainView(faceManageModule));
  }

  @Override
  public void inject(FaceManageActivity target) {
    injectFaceManageActivity(target);
  }

  private FaceManageActivity injectFaceManageActivity(FaceManageActivity instance) {
    FaceManageActivity_MembersInjector.injectPresenter(instance, faceManagePresenter());
    return instance;
  }

  public static final class Builder {
    private FaceManageModule faceManageModule;

    private Builder() {
    }

    public Builder faceManageModule(FaceManageModule faceManageModule) {
      // checkNotNull throws NullPointerException on null, so a stored module is always non-null.
      this.faceManageModule = Preconditions.checkNotNull(faceManageModule);
      return this;
    }

    public FaceManageComponent build() {
      // Throws IllegalStateException if faceManageModule(...) was never called before build.
      Preconditions.checkBuilderRequirement(faceManageModule, FaceManageModule.class);
      return new DaggerFaceManageComponent(faceManageModule);
    }
  }
}
