/*
 * Injects a RingtoneDetailsWidget through the base details widget's static injectors, because its
 * Picasso, SubscriptionController and StringResourcesManager fields are declared on
 * AbstractProductDetailsWidget. The widget itself declares only bound views, so none of its own
 * fields are touched here. Each injectMembers call asks all three providers for a value. The
 * widget's visibility logic reads the subscription controller, so injection must happen before
 * showUseButtonsVisible runs.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.network.SubscriptionController;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RingtoneDetailsWidget_MembersInjector implements MembersInjector<RingtoneDetailsWidget> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<SubscriptionController> subscriptionControllerProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  // The providers are only stored here, so building the injector creates no dependencies.
  public RingtoneDetailsWidget_MembersInjector(Provider<Picasso> picassoProvider, Provider<SubscriptionController> subscriptionControllerProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {  
    this.picassoProvider = picassoProvider;  
    this.subscriptionControllerProvider = subscriptionControllerProvider;  
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;  
  }

  public static MembersInjector<RingtoneDetailsWidget> create(Provider<Picasso> picassoProvider, Provider<SubscriptionController> subscriptionControllerProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {  
      return new RingtoneDetailsWidget_MembersInjector(picassoProvider, subscriptionControllerProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(RingtoneDetailsWidget instance) {  
    AbstractProductDetailsWidget_MembersInjector.injectPicasso(instance, picassoProvider.get());  
    AbstractProductDetailsWidget_MembersInjector.injectSubscriptionController(instance, subscriptionControllerProvider.get());  
    AbstractProductDetailsWidget_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());  
  }

}
