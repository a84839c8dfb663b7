/*
 * Dagger members injector for GameDetailsWidget. The three injected fields live in
 * AbstractProductDetailsWidget, so injectMembers fetches a value from each provider and writes it
 * through that class's static injector helpers instead of setting fields here.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.network.SubscriptionController;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameDetailsWidget_MembersInjector implements MembersInjector<GameDetailsWidget> {
  /**
   * There is one provider per parent field, and get() is called on every injection.
   */
  private final Provider<Picasso> picassoProvider;
  private final Provider<SubscriptionController> subscriptionControllerProvider;
  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public GameDetailsWidget_MembersInjector(Provider<Picasso> picassoProvider, Provider<SubscriptionController> subscriptionControllerProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.picassoProvider = picassoProvider;
    this.subscriptionControllerProvider = subscriptionControllerProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  public static MembersInjector<GameDetailsWidget> create(Provider<Picasso> picassoProvider, Provider<SubscriptionController> subscriptionControllerProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new GameDetailsWidget_MembersInjector(picassoProvider, subscriptionControllerProvider, stringResourcesManagerProvider);
  }

  /**
   * The fields are filled in the order Picasso, subscription controller, string manager. This
   * widget declares no injected fields of its own, so these three writes are the whole injection.
   */
  @Override
  public void injectMembers(GameDetailsWidget instance) {
    AbstractProductDetailsWidget_MembersInjector.injectPicasso(instance, picassoProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectSubscriptionController(instance, subscriptionControllerProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }

}
