/*
 * Sets VerticalProductWidget's event-bus field from a Provider: create or the constructor keeps
 * the provider, and each injectMembers call takes a bus from it and assigns it through injectBus,
 * which callers may also use directly.
 */
package com.calrinix.portail.ui.widget;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerticalProductWidget_MembersInjector implements MembersInjector<VerticalProductWidget> {
  private final Provider<Bus> busProvider;

  public VerticalProductWidget_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<VerticalProductWidget> create(Provider<Bus> busProvider) {
    return new VerticalProductWidget_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(VerticalProductWidget instance) {
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(VerticalProductWidget instance, Bus bus) {
    instance.bus = bus;
  }
}
