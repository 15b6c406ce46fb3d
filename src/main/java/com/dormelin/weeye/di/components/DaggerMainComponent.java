/*
 * The builder must be given a MainModule before build, which rejects a missing module. Each inject
 * call then creates a fresh MainPresenter from the view that the module supplies. It hands that
 * presenter to the activity's members injector.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.MainModule;
import com.dormelin.weeye.di.modules.MainModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.MainPresenter;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.MainActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a MainActivity, using the single MainModule given to
 * its builder.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * The module supplied through the builder, read each time a presenter is created.
   */
  private final MainModule mainModule;

  private DaggerMainComponent(MainModule mainModule) {
    this.mainModule = mainModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: every call builds a new MainPresenter, so repeated injections give the activity a
   * different presenter instance each time.
   */
  private MainPresenter mainPresenter() {
    return new MainPresenter(MainModule_ProvideMainViewFactory.provideMainView(mainModule));
  }

  @Override
  public void inject(MainActivity target) {
    injectMainActivity(target);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // Writes the presenter into the activity's field; no other members are injected.
    MainActivity_MembersInjector.injectPresenter(instance, mainPresenter());
    return instance;
  }

  public static final class Builder {
    private MainModule mainModule;

    private Builder() {
    }

    public Builder mainModule(MainModule mainModule) {
      // Rejects a null module at once with a NullPointerException, so build never sees a null that
      // was set explicitly.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public MainComponent build() {
      // Throws IllegalStateException if mainModule was never set.
      Preconditions.checkBuilderRequirement(mainModule, MainModule.class);
      return new DaggerMainComponent(mainModule);
    }
  }
}
