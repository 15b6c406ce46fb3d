/*
 * Builds the presenter for a FaceRecognitionChooseActivity and injects it. The sequence is fixed:
 * builder(), then faceRecognitionChooseModule(...) with a non-null module, then build(), then
 * inject(activity). The component holds only that module. Each injection asks the module, through
 * its generated factory, for the view. It then constructs a FaceRecognitionChoosePresenter around
 * that view.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.FaceRecognitionChooseModule;
import com.dormelin.weeye.di.modules.setting.FaceRecognitionChooseModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.FaceRecognitionChoosePresenter;
import com.dormelin.weeye.view.activity.setting.FaceRecognitionChooseActivity;
import com.dormelin.weeye.view.activity.setting.FaceRecognitionChooseActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerFaceRecognitionChooseComponent implements FaceRecognitionChooseComponent {
  /**
   * Final and shared by all inject calls on this component, so every presenter it makes gets the
   * same view.
   */
  private final FaceRecognitionChooseModule faceRecognitionChooseModule;

  private DaggerFaceRecognitionChooseComponent(FaceRecognitionChooseModule faceRecognitionChooseModule) {
    this.faceRecognitionChooseModule = faceRecognitionChooseModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  private FaceRecognitionChoosePresenter faceRecognitionChoosePresenter() {
    // Makes a new presenter on each call; none is kept, so later injections do not reuse earlier
    // ones.
    return new FaceRecognitionChoosePresenter(FaceRecognitionChooseModule_ProvideMainViewFactory.provideMainView(faceRecognitionChooseModule));
  }

  @Override
  public void inject(FaceRecognitionChooseActivity target) {
    injectFaceRecognitionChooseActivity(target);
  }

  private FaceRecognitionChooseActivity injectFaceRecognitionChooseActivity(FaceRecognitionChooseActivity instance) {
    FaceRecognitionChooseActivity_MembersInjector.injectPresenter(instance, faceRecognitionChoosePresenter());
    return instance;
  }

  public static final class Builder {
    private FaceRecognitionChooseModule faceRecognitionChooseModule;

    private Builder() {
    }

    public Builder faceRecognitionChooseModule(FaceRecognitionChooseModule faceRecognitionChooseModule) {
      // Passing null throws NullPointerException at once rather than failing later during build.
      this.faceRecognitionChooseModule = Preconditions.checkNotNull(faceRecognitionChooseModule);
      return this;
    }

    public FaceRecognitionChooseComponent build() {
      // If the setter was skipped, this throws IllegalStateException naming the missing module
      // class.
      Preconditions.checkBuilderRequirement(faceRecognitionChooseModule, FaceRecognitionChooseModule.class);
      return new DaggerFaceRecognitionChooseComponent(faceRecognitionChooseModule);
    }
  }
}
