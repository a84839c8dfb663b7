/*
 * Injects SwitchWidget's string-resource manager field from a Provider: create or the constructor
 * keeps the provider, and injectMembers takes a value from it and assigns it through
 * injectStringResourcesManager.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchWidget_MembersInjector implements MembersInjector<SwitchWidget> {
  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public SwitchWidget_MembersInjector(
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  public static MembersInjector<SwitchWidget> create(
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new SwitchWidget_MembersInjector(stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(SwitchWidget instance) {
    // The provider is asked again on every call, so each widget gets whatever the provider returns
    // at that moment.
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }

  /**
   * Static, so a widget can be given a manager directly without a provider.
   */
  public static void injectStringResourcesManager(
      SwitchWidget instance, StringResourcesManager stringResourcesManager) {
    instance.stringResourcesManager = stringResourcesManager;
  }
}
