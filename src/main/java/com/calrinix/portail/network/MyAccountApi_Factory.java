package com.calrinix.portail.network;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory for creating MyAccountApi objects.
 */
public final class MyAccountApi_Factory implements Factory<MyAccountApi> {
  private final Provider<MyAccountAPIClient> apiInterfaceProvider;

  /**
   * Instantiates a new MyAccountApi factory.
   *
   * @param apiInterfaceProvider the api interface provider
   */
  public MyAccountApi_Factory(Provider<MyAccountAPIClient> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public MyAccountApi get() {
    // Each get() call builds a new MyAccountApi around the client the provider returns at that
    // moment, not one taken when the factory was created.
    return new MyAccountApi(apiInterfaceProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param apiInterfaceProvider the api interface provider
   * @return the factory
   */
  public static MyAccountApi_Factory create(Provider<MyAccountAPIClient> apiInterfaceProvider) {
    return new MyAccountApi_Factory(apiInterfaceProvider);
  }
}
