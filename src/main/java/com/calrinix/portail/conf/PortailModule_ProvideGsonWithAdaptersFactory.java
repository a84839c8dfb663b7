/*
 * Supplies to Dagger the Gson built by PortailModule.provideGsonWithAdapters, with no inputs of
 * its own.
 */
package com.calrinix.portail.conf;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PortailModule_ProvideGsonWithAdaptersFactory implements Factory<Gson> {
  private final PortailModule module;

  public PortailModule_ProvideGsonWithAdaptersFactory(PortailModule module) {
    this.module = module;
  }

  @Override 
  public Gson get() {
    // The module method runs on every call, so each get() returns whatever the module builds at
    // that moment unless the binding is scoped; a null result throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGsonWithAdapters(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideGsonWithAdaptersFactory create(PortailModule module) {
    return new PortailModule_ProvideGsonWithAdaptersFactory(module);
  }

  public static Gson proxyProvideGsonWithAdapters(PortailModule instance) {
    return Preconditions.checkNotNull(instance.provideGsonWithAdapters(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
