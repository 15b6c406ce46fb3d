/*
 * Dagger factory that yields the MessageDevice view, either through get on an instance made by
 * create or directly through the static provideMainView, which asks the module for its stored
 * view.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.MessageDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the device-message view.
 */
public final class MessageDeviceModule_ProvideMainViewFactory implements Factory<MessageDeviceContract.View> {
  private final MessageDeviceModule module;

  public MessageDeviceModule_ProvideMainViewFactory(MessageDeviceModule module) {
    this.module = module;
  }

  @Override
  public MessageDeviceContract.View get() {
    // Nothing is cached here: each get goes back to the module.
    return provideMainView(module);
  }

  public static MessageDeviceModule_ProvideMainViewFactory create(MessageDeviceModule module) {
    return new MessageDeviceModule_ProvideMainViewFactory(module);
  }

  public static MessageDeviceContract.View provideMainView(MessageDeviceModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // module built with a null view fails at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
