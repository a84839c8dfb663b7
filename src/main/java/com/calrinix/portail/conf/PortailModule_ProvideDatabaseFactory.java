/*
 * Supplies a Database to Dagger: get() pulls a DatabaseHelper and a Gson from their providers and
 * hands both to PortailModule.provideDatabase, while the static proxy does the same with values
 * the caller already holds.
 */
package com.calrinix.portail.conf;

import com.google.gson.Gson;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.db.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PortailModule_ProvideDatabaseFactory implements Factory<Database> {
  private final PortailModule module;

  private final Provider<DatabaseHelper> dbHelperProvider;

  private final Provider<Gson> gsonProvider;

  public PortailModule_ProvideDatabaseFactory(PortailModule module, Provider<DatabaseHelper> dbHelperProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.dbHelperProvider = dbHelperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override 
  public Database get() {
    // Nothing is cached here, so every get() call asks both providers again and calls the module
    // again; a null result throws a NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideDatabase(dbHelperProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PortailModule_ProvideDatabaseFactory create(PortailModule module, Provider<DatabaseHelper> dbHelperProvider, Provider<Gson> gsonProvider) {
    return new PortailModule_ProvideDatabaseFactory(module, dbHelperProvider, gsonProvider);
  }

  public static Database proxyProvideDatabase(PortailModule instance, DatabaseHelper dbHelper, Gson gson) {
    return Preconditions.checkNotNull(instance.provideDatabase(dbHelper, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
