/*
 * Dagger MembersInjector for BPortailAPI that fills its package-private context field from the
 * provider; BPortailAPI_Factory also uses the static injectContext after construction.
 */
package com.calrinix.portail.network;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BPortailAPI_MembersInjector implements MembersInjector<BPortailAPI> {
  private final Provider<Context> contextProvider;

  public BPortailAPI_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<BPortailAPI> create(Provider<Context> contextProvider) {
    return new BPortailAPI_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(BPortailAPI instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(BPortailAPI instance, Context context) {
    instance.context = context;
  }
}
