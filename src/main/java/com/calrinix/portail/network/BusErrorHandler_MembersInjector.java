/*
 * Dagger MembersInjector for BusErrorHandler that assigns its two package-private @Inject fields,
 * taking a fresh value from each provider on every injectMembers call.
 */
package com.calrinix.portail.network;

import com.calrinix.portail.controller.StringResourcesManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusErrorHandler_MembersInjector implements MembersInjector<BusErrorHandler> {
  private final Provider<Bus> busProvider;
  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public BusErrorHandler_MembersInjector(Provider<Bus> busProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.busProvider = busProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  public static MembersInjector<BusErrorHandler> create(Provider<Bus> busProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new BusErrorHandler_MembersInjector(busProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(BusErrorHandler instance) {
    // Both fields must be set before the BusErrorHandler constructor continues, because right
    // after injection it registers on the bus and reads strings.
    injectBus(instance, busProvider.get());
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }

  public static void injectBus(BusErrorHandler instance, Bus bus) {
    // Direct field write; it works only because the field is package-private and this class is in
    // the same package.
    instance.bus = bus;
  }

  public static void injectStringResourcesManager(BusErrorHandler instance,
      StringResourcesManager stringResourcesManager) {
    instance.stringResourcesManager = stringResourcesManager;
  }
}
