/*
 * Dagger members injector that fills MessageDeviceFragment's presenter field: injectMembers takes
 * a presenter from the provider on each call and hands it to the static injectPresenter, which can
 * also be called directly with a presenter.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.device.MessageDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageDeviceFragment_MembersInjector implements MembersInjector<MessageDeviceFragment> {
  private final Provider<MessageDevicePresenter> presenterProvider;

  public MessageDeviceFragment_MembersInjector(Provider<MessageDevicePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageDeviceFragment> create(Provider<MessageDevicePresenter> presenterProvider) {
    return new MessageDeviceFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageDeviceFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MessageDeviceFragment instance, MessageDevicePresenter presenter) {
    // Writes the field directly, so presenter must stay non-private and visible in this package.
    instance.presenter = presenter;
  }
}
