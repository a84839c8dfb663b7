package com.calrinix.portail.conf;

import com.calrinix.portail.network.BusErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module is the only dependency. Every get() calls provideBusErrorHandler again, and each new
 * handler registers itself on the bus, so only the DoubleCheck around this factory keeps it single.
 */
public final class PortailModule_ProvideBusErrorHandlerFactory implements Factory<BusErrorHandler> {
  private final PortailModule module;

  public PortailModule_ProvideBusErrorHandlerFactory(PortailModule module) {
    this.module = module;
  }

  @Override 
  public BusErrorHandler get() {
    // A null from the module throws NullPointerException here and never reaches the caller.
    return Preconditions.checkNotNull(
        module.provideBusErrorHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideBusErrorHandlerFactory create(PortailModule module) {
    return new PortailModule_ProvideBusErrorHandlerFactory(module);
  }

  public static BusErrorHandler proxyProvideBusErrorHandler(PortailModule instance) {
    return Preconditions.checkNotNull(instance.provideBusErrorHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
