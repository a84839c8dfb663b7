/*
 * Dagger factory that builds CellfishAPI in two steps. The constructor receives a client from one
 * provider, and the context field is then filled through CellfishAPI_MembersInjector from a second
 * provider. Each get() call therefore returns a new, fully injected instance.
 */
package com.calrinix.portail.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellfishAPI_Factory implements Factory<CellfishAPI> {
  private final Provider<CellfishAPIClient> clientProvider;

  private final Provider<Context> contextProvider;

  public CellfishAPI_Factory(Provider<CellfishAPIClient> clientProvider, Provider<Context> contextProvider) {  
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CellfishAPI get() {    
    CellfishAPI instance = new CellfishAPI(clientProvider.get());
    CellfishAPI_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static CellfishAPI_Factory create(Provider<CellfishAPIClient> clientProvider, Provider<Context> contextProvider) {  
    return new CellfishAPI_Factory(clientProvider, contextProvider);
  }

  /** 
   * Proxies {@link CellfishAPI#CellfishAPI(CellfishAPIClient)}. 
   */
  public static CellfishAPI newCellfishAPI(CellfishAPIClient client) {  
    // Unlike get(), this proxy leaves the context field as the constructor left it; injectContext
    // can assign it afterwards.
    return new CellfishAPI(client);
  }
}
