/*
 * Dagger Factory for BPortailAPI: get constructs a new instance from the client provider and then
 * injects its context field, so each call returns a separate, fully set instance.
 */
package com.calrinix.portail.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BPortailAPI_Factory implements Factory<BPortailAPI> {
  private final Provider<BPortailAPIClient> clientProvider;
  private final Provider<Context> contextProvider;

  public BPortailAPI_Factory(Provider<BPortailAPIClient> clientProvider,
      Provider<Context> contextProvider) {
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BPortailAPI get() {
    BPortailAPI instance = new BPortailAPI(clientProvider.get());
    BPortailAPI_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static BPortailAPI_Factory create(
      Provider<BPortailAPIClient> clientProvider, Provider<Context> contextProvider) {
    return new BPortailAPI_Factory(clientProvider, contextProvider);
  }

  /** Proxies {@link BPortailAPI#BPortailAPI(BPortailAPIClient)}. */
  public static BPortailAPI newBPortailAPI(BPortailAPIClient apiInterface) {
    // Skips field injection, so the returned instance keeps a null context.
    return new BPortailAPI(apiInterface);
  }
}
