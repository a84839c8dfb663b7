package com.calrinix.portail.conf;

import com.google.gson.Gson;
import com.calrinix.portail.network.ParseApiClient;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the ParseApiClient from a Gson and an OkHttpClient. Both providers are asked again
 * on every get(), and nothing is kept here.
 */
public final class PortailModule_ProvideParseApiClientFactory implements Factory<ParseApiClient> {
  private final PortailModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PortailModule_ProvideParseApiClientFactory(PortailModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override 
  public ParseApiClient get() {
    // The Gson is resolved before the OkHttpClient, following Java's left-to-right argument order.
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideParseApiClient(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideParseApiClientFactory create(PortailModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new PortailModule_ProvideParseApiClientFactory(module, gsonProvider, okHttpClientProvider);
  }

  public static ParseApiClient proxyProvideParseApiClient(PortailModule instance, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideParseApiClient(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
