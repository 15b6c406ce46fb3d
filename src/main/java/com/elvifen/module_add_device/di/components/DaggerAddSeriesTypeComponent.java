/*
 * Wires an AddSeriesTypeActivity to a new AddSeriesTypePresenter. Callers go builder(),
 * addSeriesTypeModule(m), build(), then inject(activity). The view reaches the presenter from the
 * module through the generated factory, which rejects a null view.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.AddSeriesTypeModule;
import com.elvifen.module_add_device.di.modules.AddSeriesTypeModule_ProvideMainViewFactory;
import com.elvifen.module_add_device.presenter.AddSeriesTypePresenter;
import com.elvifen.module_add_device.view.AddSeriesTypeActivity;
import com.elvifen.module_add_device.view.AddSeriesTypeActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a AddSeriesTypeActivity, using the single
 * AddSeriesTypeModule given to its builder.
 */
public final class DaggerAddSeriesTypeComponent implements AddSeriesTypeComponent {
  /**
   * Never null once built, since build checks that the builder received a module.
   */
  private final AddSeriesTypeModule addSeriesTypeModule;

  private DaggerAddSeriesTypeComponent(AddSeriesTypeModule addSeriesTypeModule) {
    this.addSeriesTypeModule = addSeriesTypeModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call makes a fresh presenter. Nothing is cached between inject calls, though all
   * presenters share the same view.
   */
  private AddSeriesTypePresenter addSeriesTypePresenter() {
    return new AddSeriesTypePresenter(AddSeriesTypeModule_ProvideMainViewFactory.provideMainView(addSeriesTypeModule));
  }

  @Override
  public void inject(AddSeriesTypeActivity activity) {
    injectAddSeriesTypeActivity(activity);
  }

  private AddSeriesTypeActivity injectAddSeriesTypeActivity(AddSeriesTypeActivity instance) {
    AddSeriesTypeActivity_MembersInjector.injectPresenter(instance, addSeriesTypePresenter());
    return instance;
  }

  public static final class Builder {
    private AddSeriesTypeModule addSeriesTypeModule;

    private Builder() {
    }

    public Builder addSeriesTypeModule(AddSeriesTypeModule addSeriesTypeModule) {
      // A null argument throws NullPointerException at once rather than at build time.
      this.addSeriesTypeModule = Preconditions.checkNotNull(addSeriesTypeModule);
      return this;
    }

    public AddSeriesTypeComponent build() {
      // Throws IllegalStateException if addSeriesTypeModule was never called.
      Preconditions.checkBuilderRequirement(addSeriesTypeModule, AddSeriesTypeModule.class);
      return new DaggerAddSeriesTypeComponent(addSeriesTypeModule);
    }
  }
}
