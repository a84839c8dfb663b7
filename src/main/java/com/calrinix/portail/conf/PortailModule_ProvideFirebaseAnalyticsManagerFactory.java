/*
 * Supplies a FirebaseAnalyticsManager to Dagger by resolving a Context from its provider and
 * passing it to PortailModule.provideFirebaseAnalyticsManager.
 */
package com.calrinix.portail.conf;

import android.content.Context;

import com.calrinix.portail.controller.FirebaseAnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PortailModule_ProvideFirebaseAnalyticsManagerFactory implements Factory<FirebaseAnalyticsManager> {
  private final PortailModule module;

  private final Provider<Context> contextProvider;

  public PortailModule_ProvideFirebaseAnalyticsManagerFactory(PortailModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public FirebaseAnalyticsManager get() {
    // The Context is fetched anew on each call and the module's result is not cached; a null
    // manager is turned into a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideFirebaseAnalyticsManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideFirebaseAnalyticsManagerFactory create(PortailModule module, Provider<Context> contextProvider) {
    return new PortailModule_ProvideFirebaseAnalyticsManagerFactory(module, contextProvider);
  }

  /**
   * Static form of get() for callers that already hold the Context, with the same null check.
   */
  public static FirebaseAnalyticsManager proxyProvideFirebaseAnalyticsManager(PortailModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFirebaseAnalyticsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
