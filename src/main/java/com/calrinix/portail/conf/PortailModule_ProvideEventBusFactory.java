package com.calrinix.portail.conf;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module is the only dependency. Every get() calls provideEventBus again, so the one shared bus
 * comes only from the DoubleCheck around this factory.
 */
public final class PortailModule_ProvideEventBusFactory implements Factory<Bus> {
  private final PortailModule module;

  public PortailModule_ProvideEventBusFactory(PortailModule module) {
    this.module = module;
  }

  @Override 
  public Bus get() {
    // A null from the module throws NullPointerException here and never reaches the caller.
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideEventBusFactory create(PortailModule module) {
    return new PortailModule_ProvideEventBusFactory(module);
  }

  public static Bus proxyProvideEventBus(PortailModule instance) {
    return Preconditions.checkNotNull(instance.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
