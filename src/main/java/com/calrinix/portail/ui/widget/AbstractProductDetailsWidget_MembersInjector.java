/*
 * Fills the three injected fields of an AbstractProductDetailsWidget from providers. create, or
 * the constructor, stores one provider per field, and injectMembers takes a value from each and
 * assigns it through the static setters. The fields are package-private, so this class must share
 * the widget's package.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.network.SubscriptionController;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractProductDetailsWidget_MembersInjector implements MembersInjector<AbstractProductDetailsWidget> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<SubscriptionController> subscriptionControllerProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public AbstractProductDetailsWidget_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<SubscriptionController> subscriptionControllerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.picassoProvider = picassoProvider;
    this.subscriptionControllerProvider = subscriptionControllerProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  public static MembersInjector<AbstractProductDetailsWidget> create(
      Provider<Picasso> picassoProvider,
      Provider<SubscriptionController> subscriptionControllerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new AbstractProductDetailsWidget_MembersInjector(picassoProvider, subscriptionControllerProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(AbstractProductDetailsWidget instance) {
    // Fields are set in declaration order, each from a new provider call; how the providers are
    // scoped decides whether widgets share these objects.
    injectPicasso(instance, picassoProvider.get());
    injectSubscriptionController(instance, subscriptionControllerProvider.get());
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }

  /**
   * Each static setter assigns one field directly, so a caller can set a single dependency without
   * providers.
   */
  public static void injectPicasso(AbstractProductDetailsWidget instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectSubscriptionController(AbstractProductDetailsWidget instance, SubscriptionController subscriptionController) {
    instance.subscriptionController = subscriptionController;
  }

  public static void injectStringResourcesManager(AbstractProductDetailsWidget instance, StringResourcesManager stringResourcesManager) {
    instance.stringResourcesManager = stringResourcesManager;
  }
}
