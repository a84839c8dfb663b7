/*
 * Dagger MembersInjector for Api that assigns its two @Inject fields directly. This works because
 * the fields are package-private and this class is in the same package.
 */
package com.calrinix.portail.network;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Api_MembersInjector implements MembersInjector<Api> {
  private final Provider<Context> contextProvider;
  private final Provider<SubscriptionController> subscriptionControllerProvider;

  public Api_MembersInjector(Provider<Context> contextProvider,
      Provider<SubscriptionController> subscriptionControllerProvider) {
    this.contextProvider = contextProvider;
    this.subscriptionControllerProvider = subscriptionControllerProvider;
  }

  public static MembersInjector<Api> create(Provider<Context> contextProvider,
      Provider<SubscriptionController> subscriptionControllerProvider) {
    return new Api_MembersInjector(contextProvider, subscriptionControllerProvider);
  }

  @Override
  public void injectMembers(Api instance) {
    // Each call pulls fresh values from the providers; the order of the two assignments does not
    // matter, since neither reads the other.
    injectContext(instance, contextProvider.get());
    injectSubscriptionController(instance, subscriptionControllerProvider.get());
  }

  public static void injectContext(Api instance, Context context) {
    // Plain assignment; Api_Factory reuses it so that constructor-built instances get the same
    // field values.
    instance.context = context;
  }

  public static void injectSubscriptionController(Api instance,
      SubscriptionController subscriptionController) {
    instance.subscriptionController = subscriptionController;
  }
}
