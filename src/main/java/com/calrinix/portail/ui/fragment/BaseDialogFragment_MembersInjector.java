/*
 * Sets the two injected fields of a BaseDialogFragment, string resources and the event bus, from
 * Dagger providers. injectMembers takes one value from each provider per call. The public static
 * setters can also be called on their own, for example by injectors of subclasses that inherit
 * these fields.
 */
package com.calrinix.portail.ui.fragment;

import com.calrinix.portail.controller.StringResourcesManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  private final Provider<Bus> busProvider;

  public BaseDialogFragment_MembersInjector(
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<Bus> busProvider) {
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseDialogFragment> create(
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<Bus> busProvider) {
    return new BaseDialogFragment_MembersInjector(
        stringResourcesManagerProvider, busProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    // Fetches string resources before the bus; each get happens on every injection.
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectStringResourcesManager(
      BaseDialogFragment instance, StringResourcesManager stringResourcesManager) {
    // Assigns the field directly, so the field must stay visible within this package.
    instance.stringResourcesManager = stringResourcesManager;
  }

  public static void injectBus(
      BaseDialogFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
