/*
 * Assigns ExpandableTextView's only injected field, the string resources manager, from a provider.
 * injectMembers calls get() once per injection and stores the result through the static setter,
 * which writes the package-private field directly. The view's constructor requests this injection
 * before it reads its attributes.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpandableTextView_MembersInjector implements MembersInjector<ExpandableTextView> {
  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public ExpandableTextView_MembersInjector(
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  public static MembersInjector<ExpandableTextView> create(
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new ExpandableTextView_MembersInjector(stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(ExpandableTextView instance) {
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }

  public static void injectStringResourcesManager(
      ExpandableTextView instance, StringResourcesManager stringResourcesManager) {
    instance.stringResourcesManager = stringResourcesManager;
  }
}
