/*
 * Supplies a SubscriptionController to Dagger from PortailModule.provideSubscriptionController,
 * which takes no arguments.
 */
package com.calrinix.portail.conf;

import com.calrinix.portail.network.SubscriptionController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PortailModule_ProvideSubscriptionControllerFactory implements Factory<SubscriptionController> {
  private final PortailModule module;

  public PortailModule_ProvideSubscriptionControllerFactory(PortailModule module) {
    this.module = module;
  }

  @Override 
  public SubscriptionController get() {
    // The module is called anew on every get(), so sharing one controller depends on scoping
    // outside this factory; a null result throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSubscriptionController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideSubscriptionControllerFactory create(PortailModule module) {
    return new PortailModule_ProvideSubscriptionControllerFactory(module);
  }

  /**
   * Static path that skips the factory object but keeps the null check.
   */
  public static SubscriptionController proxyProvideSubscriptionController(PortailModule instance) {
    return Preconditions.checkNotNull(instance.provideSubscriptionController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
