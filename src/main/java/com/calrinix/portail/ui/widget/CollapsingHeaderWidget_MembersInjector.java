/*
 * Fills CollapsingHeaderWidget's bus and stringResourcesManager fields from two Providers.
 * injectMembers asks each Provider for a value on every call, so whether widgets share instances
 * depends on how those providers are bound. The static inject methods set a single field directly
 * without a Provider.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollapsingHeaderWidget_MembersInjector implements MembersInjector<CollapsingHeaderWidget> {
  private final Provider<Bus> busProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public CollapsingHeaderWidget_MembersInjector(Provider<Bus> busProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.busProvider = busProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  public static MembersInjector<CollapsingHeaderWidget> create(Provider<Bus> busProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new CollapsingHeaderWidget_MembersInjector(busProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(CollapsingHeaderWidget instance) {
    // bus is set before stringResourcesManager. Neither value is checked for null here.
    injectBus(instance, busProvider.get());
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }

  public static void injectBus(CollapsingHeaderWidget instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectStringResourcesManager(CollapsingHeaderWidget instance, StringResourcesManager stringResourcesManager) {
    instance.stringResourcesManager = stringResourcesManager;
  }
}
