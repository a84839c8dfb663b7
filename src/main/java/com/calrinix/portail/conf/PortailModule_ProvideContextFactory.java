package com.calrinix.portail.conf;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module is the only dependency. Every get() calls provideContext again, which hands back the
 * application the module was built with.
 */
public final class PortailModule_ProvideContextFactory implements Factory<Context> {
  private final PortailModule module;

  public PortailModule_ProvideContextFactory(PortailModule module) {
    this.module = module;
  }

  @Override 
  public Context get() {
    // A null from the module throws NullPointerException here and never reaches the caller.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideContextFactory create(PortailModule module) {
    return new PortailModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(PortailModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
