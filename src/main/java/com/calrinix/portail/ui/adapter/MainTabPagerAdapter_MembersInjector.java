/*
 * Sets the Otto event bus field on a MainTabPagerAdapter. injectMembers takes a fresh value from
 * the stored provider on each call, while the static injectBus writes a bus the caller already
 * holds without using any provider.
 */
package com.calrinix.portail.ui.adapter;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTabPagerAdapter_MembersInjector
    implements MembersInjector<MainTabPagerAdapter> {
  private final Provider<Bus> busProvider;

  public MainTabPagerAdapter_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<MainTabPagerAdapter> create(Provider<Bus> busProvider) {
    return new MainTabPagerAdapter_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(MainTabPagerAdapter instance) {
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(MainTabPagerAdapter instance, Bus bus) {
    instance.bus = bus;
  }
}
