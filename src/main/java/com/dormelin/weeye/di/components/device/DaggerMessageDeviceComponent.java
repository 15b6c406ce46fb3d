/*
 * Callers set a MessageDeviceModule on the builder and then call build, which fails if the module
 * is missing. inject routes to a private helper that constructs a new MessageDevicePresenter from
 * the view obtained from the module. The helper places that presenter into the fragment via its
 * members injector. Each inject call produces its own presenter.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.MessageDeviceModule;
import com.dormelin.weeye.di.modules.device.MessageDeviceModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.MessageDevicePresenter;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a MessageDeviceFragment, using the single MessageDeviceModule given to
 * its builder.
 */
public final class DaggerMessageDeviceComponent implements MessageDeviceComponent {
  /**
   * The single module this component draws the presenter's view from.
   */
  private final MessageDeviceModule messageDeviceModule;

  private DaggerMessageDeviceComponent(MessageDeviceModule messageDeviceModule) {
    this.messageDeviceModule = messageDeviceModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on each call, so two injections into the same fragment leave it holding
   * the second instance.
   */
  private MessageDevicePresenter messageDevicePresenter() {
    return new MessageDevicePresenter(MessageDeviceModule_ProvideMainViewFactory.provideMainView(messageDeviceModule));
  }

  @Override
  public void inject(MessageDeviceFragment target) {
    // The helper's returned fragment is ignored; injection works only by its side effect.
    injectMessageDeviceFragment(target);
  }

  private MessageDeviceFragment injectMessageDeviceFragment(MessageDeviceFragment instance) {
    // The presenter field is the only member of the fragment set here.
    MessageDeviceFragment_MembersInjector.injectPresenter(instance, messageDevicePresenter());
    return instance;
  }

  public static final class Builder {
    private MessageDeviceModule messageDeviceModule;

    private Builder() {
    }

    public Builder messageDeviceModule(MessageDeviceModule messageDeviceModule) {
      // A null module is rejected here with a NullPointerException.
      this.messageDeviceModule = Preconditions.checkNotNull(messageDeviceModule);
      return this;
    }

    public MessageDeviceComponent build() {
      // Throws IllegalStateException if the builder method above was never called.
      Preconditions.checkBuilderRequirement(messageDeviceModule, MessageDeviceModule.class);
      return new DaggerMessageDeviceComponent(messageDeviceModule);
    }
  }
}
