/*
 * Fills a HorizontalCategoryWidget's bus and string resource manager fields from two providers
 * that are stored at construction. injectMembers asks each provider for a value on every call, so
 * whether widgets share one Bus depends on how that provider is scoped. The static inject methods
 * assign a field directly, so those fields must be non-private and visible from this package.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HorizontalCategoryWidget_MembersInjector implements MembersInjector<HorizontalCategoryWidget> {
  private final Provider<Bus> busProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public HorizontalCategoryWidget_MembersInjector(Provider<Bus> busProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {  
    this.busProvider = busProvider;  
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;  
  }

  public static MembersInjector<HorizontalCategoryWidget> create(Provider<Bus> busProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {  
      return new HorizontalCategoryWidget_MembersInjector(busProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(HorizontalCategoryWidget instance) {  
    // The Bus is set before the string manager, but neither assignment reads the other, so the
    // order carries no dependency.
    injectBus(instance, busProvider.get());  
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());  
  }

  public static void injectBus(HorizontalCategoryWidget instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectStringResourcesManager(HorizontalCategoryWidget instance, StringResourcesManager stringResourcesManager) {
    instance.stringResourcesManager = stringResourcesManager;
  }
}
