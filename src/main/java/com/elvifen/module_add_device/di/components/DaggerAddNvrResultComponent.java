/*
 * Builds AddNvrResultPresenter objects from the view held in the module and hands them to an
 * AddNvrResultActivity. Callers go builder(), addNvrResultModule(m), build(), then
 * inject(activity). The component keeps the module for its lifetime.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.AddNvrResultModule;
import com.elvifen.module_add_device.di.modules.AddNvrResultModule_ProvideMainViewFactory;
import com.elvifen.module_add_device.presenter.AddNvrResultPresenter;
import com.elvifen.module_add_device.view.AddNvrResultActivity;
import com.elvifen.module_add_device.view.AddNvrResultActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a AddNvrResultActivity, using the single
 * AddNvrResultModule given to its builder.
 */
public final class DaggerAddNvrResultComponent implements AddNvrResultComponent {
  /**
   * Set once from the builder, and never null, because build refuses to run without it.
   */
  private final AddNvrResultModule addNvrResultModule;

  private DaggerAddNvrResultComponent(AddNvrResultModule addNvrResultModule) {
    this.addNvrResultModule = addNvrResultModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * There is no scoping, so each call constructs a new presenter. Two inject calls give two
   * separate presenters that share the module's view.
   */
  private AddNvrResultPresenter addNvrResultPresenter() {
    return new AddNvrResultPresenter(AddNvrResultModule_ProvideMainViewFactory.provideMainView(addNvrResultModule));
  }

  @Override
  public void inject(AddNvrResultActivity activity) {
    injectAddNvrResultActivity(activity);
  }

  private AddNvrResultActivity injectAddNvrResultActivity(AddNvrResultActivity instance) {
    AddNvrResultActivity_MembersInjector.injectPresenter(instance, addNvrResultPresenter());
    return instance;
  }

  public static final class Builder {
    private AddNvrResultModule addNvrResultModule;

    private Builder() {
    }

    public Builder addNvrResultModule(AddNvrResultModule addNvrResultModule) {
      // A null module throws NullPointerException here. Calling this twice keeps the later module.
      this.addNvrResultModule = Preconditions.checkNotNull(addNvrResultModule);
      return this;
    }

    public AddNvrResultComponent build() {
      Preconditions.checkBuilderRequirement(addNvrResultModule, AddNvrResultModule.class);
      return new DaggerAddNvrResultComponent(addNvrResultModule);
    }
  }
}
