package com.calrinix.portail.network;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The Class WatchItRequestErrorHandler_MembersInjector.
 */
public final class WatchItRequestErrorHandler_MembersInjector implements MembersInjector<WatchItRequestErrorHandler> {
  
  /** The event bus provider. */
  private final Provider<Bus> eventBusProvider;

  /**
   * Instantiates a new WatchItRequestErrorHandler members injector.
   *
   * @param eventBusProvider the event bus provider
   */
  public WatchItRequestErrorHandler_MembersInjector(Provider<Bus> eventBusProvider) {  
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Creates the members injector.
   *
   * @param eventBusProvider the event bus provider
   * @return the members injector
   */
  public static MembersInjector<WatchItRequestErrorHandler> create(Provider<Bus> eventBusProvider) {  
    return new WatchItRequestErrorHandler_MembersInjector(eventBusProvider);
  }

  /* (non-Javadoc)
   * @see dagger.MembersInjector#injectMembers(java.lang.Object)
   */
  @Override
  public void injectMembers(WatchItRequestErrorHandler instance) {  
    // Takes a Bus from the provider on each call. Whether it is the same instance each time
    // depends on how that provider is scoped.
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Inject event bus.
   *
   * @param instance the instance
   * @param eventBus the event bus
   */
  public static void injectEventBus(WatchItRequestErrorHandler instance, Bus eventBus) {  
    // This is a direct field write, so WatchItRequestErrorHandler.eventBus must stay visible
    // within this package and must not be private.
    instance.eventBus = eventBus;
  }
}
