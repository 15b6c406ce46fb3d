/*
 * Builds MessageDevicePresenter for Dagger. get() takes a view from the provider on each call and
 * hands it to the constructor through newInstance; create wraps a provider in a new factory.
 */
package com.dormelin.weeye.presenter.device;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new presenter from whatever view the provider returns.
 */
public final class MessageDevicePresenter_Factory implements Factory<MessageDevicePresenter> {
  /**
   * Asked on every get(), not once.
   */
  private final Provider<MessageDeviceContract.View> viewProvider;

  public MessageDevicePresenter_Factory(Provider<MessageDeviceContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public MessageDevicePresenter get() {
    return newInstance(viewProvider.get());
  }

  public static MessageDevicePresenter_Factory create(Provider<MessageDeviceContract.View> viewProvider) {
    return new MessageDevicePresenter_Factory(viewProvider);
  }

  public static MessageDevicePresenter newInstance(MessageDeviceContract.View view) {
    return new MessageDevicePresenter(view);
  }
}
