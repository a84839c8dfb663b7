/*
 * Fills the injected fields of an AbstractItemWidget: injectMembers takes one Picasso and one
 * StringResourcesManager from its providers and assigns them to the widget's package-private
 * fields, which is why it lives in the widget's package.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractItemWidget_MembersInjector implements MembersInjector<AbstractItemWidget> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public AbstractItemWidget_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.picassoProvider = picassoProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  public static MembersInjector<AbstractItemWidget> create(
      Provider<Picasso> picassoProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new AbstractItemWidget_MembersInjector(picassoProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(AbstractItemWidget instance) {
    // The providers are queried on every call, so whether widgets share instances depends on how
    // the providers are scoped.
    injectPicasso(instance, picassoProvider.get());
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }

  /**
   * Static setters let a caller assign a single field without an injector instance.
   */
  public static void injectPicasso(AbstractItemWidget instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectStringResourcesManager(
      AbstractItemWidget instance, StringResourcesManager stringResourcesManager) {
    instance.stringResourcesManager = stringResourcesManager;
  }
}
