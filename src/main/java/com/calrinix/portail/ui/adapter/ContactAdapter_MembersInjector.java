/*
 * Puts a Bus into a ContactAdapter's bus field: injectMembers asks the held provider for an
 * instance and hands it to the static injectBus, which can also be called directly with a ready
 * Bus.
 */
package com.calrinix.portail.ui.adapter;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactAdapter_MembersInjector implements MembersInjector<ContactAdapter> {
  private final Provider<Bus> busProvider;

  public ContactAdapter_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<ContactAdapter> create(Provider<Bus> busProvider) {
    return new ContactAdapter_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(ContactAdapter instance) {
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(ContactAdapter instance, Bus bus) {
    instance.bus = bus;
  }
}
