/*
 * Supplies a GoogleAnalyticsManager to Dagger by taking a Context from its provider and passing it
 * to PortailModule.provideGoogleAnalyticsManager.
 */
package com.calrinix.portail.conf;

import android.content.Context;

import com.calrinix.portail.controller.GoogleAnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PortailModule_ProvideGoogleAnalyticsManagerFactory implements Factory<GoogleAnalyticsManager> {
  private final PortailModule module;

  private final Provider<Context> contextProvider;

  public PortailModule_ProvideGoogleAnalyticsManagerFactory(PortailModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public GoogleAnalyticsManager get() {
    // The Context provider and the module are both called on every get(), so whether callers share
    // one manager depends on how the binding is scoped; a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGoogleAnalyticsManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideGoogleAnalyticsManagerFactory create(PortailModule module, Provider<Context> contextProvider) {
    return new PortailModule_ProvideGoogleAnalyticsManagerFactory(module, contextProvider);
  }

  /**
   * Same construction and null check for a caller that already has the Context.
   */
  public static GoogleAnalyticsManager proxyProvideGoogleAnalyticsManager(PortailModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideGoogleAnalyticsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
