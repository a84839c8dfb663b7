/*
 * Supplies a StringResourcesManager to Dagger by resolving a Context from its provider and passing
 * it to PortailModule.provideStringResourcesManager.
 */
package com.calrinix.portail.conf;

import android.content.Context;

import com.calrinix.portail.controller.StringResourcesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PortailModule_ProvideStringResourcesManagerFactory implements Factory<StringResourcesManager> {
  private final PortailModule module;

  private final Provider<Context> contextProvider;

  public PortailModule_ProvideStringResourcesManagerFactory(PortailModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public StringResourcesManager get() {
    // Both the provider and the module are invoked on every call, with no caching in this factory;
    // a null return throws a NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideStringResourcesManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideStringResourcesManagerFactory create(PortailModule module, Provider<Context> contextProvider) {
    return new PortailModule_ProvideStringResourcesManagerFactory(module, contextProvider);
  }

  /**
   * Static form for callers that already have the Context; same null check as get().
   */
  public static StringResourcesManager proxyProvideStringResourcesManager(PortailModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideStringResourcesManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
