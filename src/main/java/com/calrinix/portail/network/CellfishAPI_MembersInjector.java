/*
 * Dagger members injector that fills the context field of an already built CellfishAPI.
 * injectMembers takes a Context from the provider on each call, while the static injectContext
 * lets a factory assign one directly.
 */
package com.calrinix.portail.network;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CellfishAPI_MembersInjector implements MembersInjector<CellfishAPI> {
  private final Provider<Context> contextProvider;

  public CellfishAPI_MembersInjector(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<CellfishAPI> create(Provider<Context> contextProvider) {  
    return new CellfishAPI_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(CellfishAPI instance) {  
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(CellfishAPI instance, Context context) {  
    // A direct field write, so the field cannot be private and must be reachable from this
    // package.
    instance.context = context;
  }
}
