/*
 * Supplies a Picasso to Dagger: get() resolves a Context and an OkHttpClient from their providers
 * and passes them to PortailModule.providePicasso, and the static proxy does the same with ready
 * values.
 */
package com.calrinix.portail.conf;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PortailModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final PortailModule module;

  private final Provider<Context> ctxProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PortailModule_ProvidePicassoFactory(PortailModule module, Provider<Context> ctxProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override 
  public Picasso get() {
    // The Context is fetched before the client, matching the module's parameter order; neither is
    // cached, and a null Picasso throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.providePicasso(ctxProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvidePicassoFactory create(PortailModule module, Provider<Context> ctxProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new PortailModule_ProvidePicassoFactory(module, ctxProvider, okHttpClientProvider);
  }

  /**
   * Bypasses the providers; both arguments go straight to the module, then the same null check
   * applies.
   */
  public static Picasso proxyProvidePicasso(PortailModule instance, Context ctx, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.providePicasso(ctx, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
