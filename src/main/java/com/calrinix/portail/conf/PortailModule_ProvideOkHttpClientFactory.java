/*
 * Wraps PortailModule.provideOkHttpClient as a Provider for the component; that method builds a
 * new client on each call, so one shared client needs a caching wrapper around this factory.
 */
package com.calrinix.portail.conf;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module is the only dependency. Every get() calls provideOkHttpClient again, and this factory
 * holds nothing between calls.
 */
public final class PortailModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final PortailModule module;

  public PortailModule_ProvideOkHttpClientFactory(PortailModule module) {
    this.module = module;
  }

  @Override 
  public OkHttpClient get() {
    // A null from the module throws NullPointerException with this message rather than reaching
    // callers.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideOkHttpClientFactory create(PortailModule module) {
    return new PortailModule_ProvideOkHttpClientFactory(module);
  }

  /**
   * Same call and null check without a factory object, for callers already holding the module.
   */
  public static OkHttpClient proxyProvideOkHttpClient(PortailModule instance) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
