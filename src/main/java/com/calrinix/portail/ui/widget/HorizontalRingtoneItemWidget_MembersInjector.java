/*
 * Injects a HorizontalRingtoneItemWidget by calling the base class injector's static methods,
 * because its Picasso and string manager fields are declared on AbstractItemWidget. This subclass
 * declares no injected fields of its own, so injectMembers only touches inherited ones. Each call
 * pulls fresh values from the two providers.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HorizontalRingtoneItemWidget_MembersInjector implements MembersInjector<HorizontalRingtoneItemWidget> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  // The providers are only stored here, so no dependency is built until injectMembers runs.
  public HorizontalRingtoneItemWidget_MembersInjector(Provider<Picasso> picassoProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {  
    this.picassoProvider = picassoProvider;  
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;  
  }

  public static MembersInjector<HorizontalRingtoneItemWidget> create(Provider<Picasso> picassoProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {  
      return new HorizontalRingtoneItemWidget_MembersInjector(picassoProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(HorizontalRingtoneItemWidget instance) {  
    AbstractItemWidget_MembersInjector.injectPicasso(instance, picassoProvider.get());  
    AbstractItemWidget_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());  
  }

}
