/*
 * Gives a SelectVisualBellTypeActivity a SelectVisualBellTypePresenter constructed over the view
 * in SelectVisualBellTypeModule. Callers must go builder(), selectVisualBellTypeModule(m),
 * build(), then inject(activity). The component stores only the module, so all presenters it makes
 * talk to that one view.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.SelectVisualBellTypeModule;
import com.elvifen.module_add_device.di.modules.SelectVisualBellTypeModule_ProvideMainViewFactory;
import com.elvifen.module_add_device.presenter.SelectVisualBellTypePresenter;
import com.elvifen.module_add_device.view.SelectVisualBellTypeActivity;
import com.elvifen.module_add_device.view.SelectVisualBellTypeActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a SelectVisualBellTypeActivity, using the single
 * SelectVisualBellTypeModule given to its builder.
 */
public final class DaggerSelectVisualBellTypeComponent implements SelectVisualBellTypeComponent {
  /**
   * Always non-null after build, since the builder checks it before constructing the component.
   */
  private final SelectVisualBellTypeModule selectVisualBellTypeModule;

  private DaggerSelectVisualBellTypeComponent(SelectVisualBellTypeModule selectVisualBellTypeModule) {
    this.selectVisualBellTypeModule = selectVisualBellTypeModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter per call; two injections produce two presenters sharing one view. The factory
   * throws NullPointerException if the module returns null.
   */
  private SelectVisualBellTypePresenter selectVisualBellTypePresenter() {
    return new SelectVisualBellTypePresenter(SelectVisualBellTypeModule_ProvideMainViewFactory.provideMainView(selectVisualBellTypeModule));
  }

  @Override
  public void inject(SelectVisualBellTypeActivity activity) {
    injectSelectVisualBellTypeActivity(activity);
  }

  private SelectVisualBellTypeActivity injectSelectVisualBellTypeActivity(SelectVisualBellTypeActivity instance) {
    SelectVisualBellTypeActivity_MembersInjector.injectPresenter(instance, selectVisualBellTypePresenter());
    return instance;
  }

  public static final class Builder {
    private SelectVisualBellTypeModule selectVisualBellTypeModule;

    private Builder() {
    }

    public Builder selectVisualBellTypeModule(SelectVisualBellTypeModule selectVisualBellTypeModule) {
      // Rejects a null module with NullPointerException; calling again replaces the earlier one.
      this.selectVisualBellTypeModule = Preconditions.checkNotNull(selectVisualBellTypeModule);
      return this;
    }

    public SelectVisualBellTypeComponent build() {
      // Throws IllegalStateException if the module was never supplied.
      Preconditions.checkBuilderRequirement(selectVisualBellTypeModule, SelectVisualBellTypeModule.class);
      return new DaggerSelectVisualBellTypeComponent(selectVisualBellTypeModule);
    }
  }
}
