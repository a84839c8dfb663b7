/*
 * Dagger Factory for Api: get builds a fresh Api from the ApiClient provider, then sets its
 * context and subscriptionController fields through Api_MembersInjector. Each call therefore
 * yields a new, fully injected instance.
 */
package com.calrinix.portail.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Api_Factory implements Factory<Api> {
  private final Provider<ApiClient> apiInterfaceProvider;
  private final Provider<Context> contextProvider;
  private final Provider<SubscriptionController> subscriptionControllerProvider;

  public Api_Factory(Provider<ApiClient> apiInterfaceProvider,
      Provider<Context> contextProvider,
      Provider<SubscriptionController> subscriptionControllerProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.contextProvider = contextProvider;
    this.subscriptionControllerProvider = subscriptionControllerProvider;
  }

  @Override
  public Api get() {
    // Constructor first, then field injection; the two fields stay null until the next two lines
    // run.
    Api instance = new Api(apiInterfaceProvider.get());
    Api_MembersInjector.injectContext(instance, contextProvider.get());
    Api_MembersInjector.injectSubscriptionController(instance, subscriptionControllerProvider.get());
    return instance;
  }

  public static Api_Factory create(Provider<ApiClient> apiInterfaceProvider,
      Provider<Context> contextProvider,
      Provider<SubscriptionController> subscriptionControllerProvider) {
    return new Api_Factory(apiInterfaceProvider, contextProvider, subscriptionControllerProvider);
  }

  /** Proxies {@link Api#Api(ApiClient)}. */
  public static Api newApi(ApiClient apiInterface) {
    // Bypasses field injection, so context and subscriptionController stay null on the returned
    // Api.
    return new Api(apiInterface);
  }
}
