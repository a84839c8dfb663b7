/*
 * Supplies a FreeProductManager to Dagger from PortailModule.provideFreeProductManager, which
 * needs no other dependency.
 */
package com.calrinix.portail.conf;

import com.calrinix.portail.controller.FreeProductManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PortailModule_ProvideFreeProductManagerFactory implements Factory<FreeProductManager> {
  private final PortailModule module;

  public PortailModule_ProvideFreeProductManagerFactory(PortailModule module) {
    this.module = module;
  }

  @Override 
  public FreeProductManager get() {
    // Each call goes to the module again with no caching here; a null return raises a
    // NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(
        module.provideFreeProductManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideFreeProductManagerFactory create(PortailModule module) {
    return new PortailModule_ProvideFreeProductManagerFactory(module);
  }

  /**
   * Static shortcut that skips the factory instance but keeps the null check.
   */
  public static FreeProductManager proxyProvideFreeProductManager(PortailModule instance) {
    return Preconditions.checkNotNull(instance.provideFreeProductManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
