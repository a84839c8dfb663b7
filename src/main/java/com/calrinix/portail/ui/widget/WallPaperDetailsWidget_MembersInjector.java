/*
 * Supplies a WallPaperDetailsWidget with its Picasso image loader, SubscriptionController and
 * StringResourcesManager. It takes one value from each of three providers and hands it to the
 * matching setter of the parent widget's injector, so all three land in inherited fields. The
 * providers are stored at construction and queried anew on every injectMembers call, so whether a
 * widget gets a shared or a new instance is up to each provider.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.network.SubscriptionController;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallPaperDetailsWidget_MembersInjector
    implements MembersInjector<WallPaperDetailsWidget> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<SubscriptionController> subscriptionControllerProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public WallPaperDetailsWidget_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<SubscriptionController> subscriptionControllerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.picassoProvider = picassoProvider;
    this.subscriptionControllerProvider = subscriptionControllerProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<WallPaperDetailsWidget> create(
      Provider<Picasso> picassoProvider, 
      Provider<SubscriptionController> subscriptionControllerProvider, 
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new WallPaperDetailsWidget_MembersInjector(picassoProvider, subscriptionControllerProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(WallPaperDetailsWidget instance) {
    // Each call sets one field independently, so their order carries no meaning.
    AbstractProductDetailsWidget_MembersInjector.injectPicasso(instance, picassoProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectSubscriptionController(instance, subscriptionControllerProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }
}
