/*
 * Dagger members injector for StringResourcesManager: injectMembers takes a Database from the
 * provider and assigns it to the package-visible database field, which is why that field cannot be
 * private.
 */
package com.calrinix.portail.controller;

import com.calrinix.portail.db.Database;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class StringResourcesManager_MembersInjector implements MembersInjector<StringResourcesManager> {

  private final Provider<Database> databaseProvider;

  public StringResourcesManager_MembersInjector(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<StringResourcesManager> create(Provider<Database> databaseProvider) {
    return new StringResourcesManager_MembersInjector(databaseProvider);
  }

  @Override
  @SuppressWarnings("all")
  public void injectMembers(StringResourcesManager instance) {
    // The provider is asked once per injected instance; whether it hands out a shared Database
    // depends on its binding.
    injectDatabase(instance, databaseProvider.get());
  }

  public static void injectDatabase(StringResourcesManager instance, Database database) {
    instance.database = database;
  }
}
