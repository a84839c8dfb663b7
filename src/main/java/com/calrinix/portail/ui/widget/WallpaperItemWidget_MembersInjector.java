/*
 * Fills a WallpaperItemWidget's inherited Picasso and StringResourcesManager fields through the
 * parent item widget's injector. It takes a value from each stored provider on every injectMembers
 * call. No SubscriptionController is injected here, unlike for the details widget.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpaperItemWidget_MembersInjector
    implements MembersInjector<WallpaperItemWidget> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public WallpaperItemWidget_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.picassoProvider = picassoProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<WallpaperItemWidget> create(
      Provider<Picasso> picassoProvider, 
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new WallpaperItemWidget_MembersInjector(picassoProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(WallpaperItemWidget instance) {
    AbstractItemWidget_MembersInjector.injectPicasso(instance, picassoProvider.get());
    AbstractItemWidget_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }
}
