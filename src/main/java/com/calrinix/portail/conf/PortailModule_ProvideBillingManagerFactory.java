package com.calrinix.portail.conf;

import com.calrinix.portail.controller.GooglePurchaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module is the only dependency. The component does not wrap this factory: it calls
 * proxyProvideBillingManager on each activity injection, so every activity gets its own manager.
 */
public final class PortailModule_ProvideBillingManagerFactory implements Factory<GooglePurchaseManager> {
  private final PortailModule module;

  public PortailModule_ProvideBillingManagerFactory(PortailModule module) {
    this.module = module;
  }

  @Override 
  public GooglePurchaseManager get() {
    // A null from the module throws NullPointerException here and never reaches the caller.
    return Preconditions.checkNotNull(
        module.provideBillingManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideBillingManagerFactory create(PortailModule module) {
    return new PortailModule_ProvideBillingManagerFactory(module);
  }

  public static GooglePurchaseManager proxyProvideBillingManager(PortailModule instance) {
    return Preconditions.checkNotNull(instance.provideBillingManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
