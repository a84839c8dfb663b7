/*
 * Fills the injected apiClient field of FCMInstanceIdService: create wraps a provider, and
 * injectMembers asks that provider for a client on each call and hands it to the static setter.
 */
package com.calrinix.portail.services;

import com.calrinix.portail.network.BPortailAPIClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FCMInstanceIdService_MembersInjector
    implements MembersInjector<FCMInstanceIdService> {
  private final Provider<BPortailAPIClient> apiClientProvider;

  public FCMInstanceIdService_MembersInjector(Provider<BPortailAPIClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<FCMInstanceIdService> create(
      Provider<BPortailAPIClient> apiClientProvider) {
    return new FCMInstanceIdService_MembersInjector(apiClientProvider);
  }

  @Override
  public void injectMembers(FCMInstanceIdService instance) {
    injectApiClient(instance, apiClientProvider.get());
  }

  /**
   * Assigns the field directly, which compiles because apiClient is package-private and this class
   * is in the same package.
   */
  public static void injectApiClient(
      FCMInstanceIdService instance, BPortailAPIClient apiClient) {
    instance.apiClient = apiClient;
  }
}
