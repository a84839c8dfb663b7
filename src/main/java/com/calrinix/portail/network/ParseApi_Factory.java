package com.calrinix.portail.network;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory for creating ParseApi objects.
 */
public final class ParseApi_Factory implements Factory<ParseApi> {
  private final Provider<ParseApiClient> apiInterfaceProvider;

  /**
   * Instantiates a new ParseApi factory.
   *
   * @param apiInterfaceProvider the api interface provider
   */
  public ParseApi_Factory(Provider<ParseApiClient> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public ParseApi get() {
    // Each get() call builds a new ParseApi around the client the provider returns at that moment.
    return new ParseApi(apiInterfaceProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param apiInterfaceProvider the api interface provider
   * @return the factory
   */
  public static ParseApi_Factory create(Provider<ParseApiClient> apiInterfaceProvider) {
    return new ParseApi_Factory(apiInterfaceProvider);
  }
}
