/*
 * Supplies a DatabaseHelper to Dagger by getting a Context from its provider and passing it to
 * PortailModule.provideHelper; the Database factory takes a DatabaseHelper provider as one of its
 * inputs.
 */
package com.calrinix.portail.conf;

import android.content.Context;

import com.calrinix.portail.db.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PortailModule_ProvideHelperFactory implements Factory<DatabaseHelper> {
  private final PortailModule module;

  private final Provider<Context> contextProvider;

  public PortailModule_ProvideHelperFactory(PortailModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public DatabaseHelper get() {
    // Context lookup and module call repeat on every get(); a null helper becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideHelperFactory create(PortailModule module, Provider<Context> contextProvider) {
    return new PortailModule_ProvideHelperFactory(module, contextProvider);
  }

  /**
   * Static variant for callers already holding the Context.
   */
  public static DatabaseHelper proxyProvideHelper(PortailModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
