/*
 * Assigns the widget's four @Inject fields from providers. injectMembers calls get() once on each
 * provider and stores the result through the matching static setter, in the order database, bus,
 * strings, API. The static setters write the fields directly, which works because those fields are
 * protected or package-private in the same package.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.network.MyAccountApi;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountWidget_MembersInjector implements MembersInjector<CreateAccountWidget> {
  private final Provider<Database> databaseProvider;

  private final Provider<Bus> busProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  private final Provider<MyAccountApi> myAccountApiProvider;

  public CreateAccountWidget_MembersInjector(
      Provider<Database> databaseProvider,
      Provider<Bus> busProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<MyAccountApi> myAccountApiProvider) {
    this.databaseProvider = databaseProvider;
    this.busProvider = busProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
    this.myAccountApiProvider = myAccountApiProvider;
  }

  /**
   * Factory used where a MembersInjector instance is wanted; it only forwards the providers to the
   * constructor.
   */
  public static MembersInjector<CreateAccountWidget> create(
      Provider<Database> databaseProvider,
      Provider<Bus> busProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<MyAccountApi> myAccountApiProvider) {
    return new CreateAccountWidget_MembersInjector(
        databaseProvider, busProvider, stringResourcesManagerProvider, myAccountApiProvider);
  }

  /**
   * Each call fetches fresh values from the providers, so a scoped or unscoped binding decides
   * whether instances are shared.
   */
  @Override
  public void injectMembers(CreateAccountWidget instance) {
    injectDatabase(instance, databaseProvider.get());
    injectBus(instance, busProvider.get());
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
    injectMyAccountApi(instance, myAccountApiProvider.get());
  }

  public static void injectDatabase(CreateAccountWidget instance, Database database) {
    instance.database = database;
  }

  /**
   * The widget's setBusEvent can later overwrite the bus assigned here.
   */
  public static void injectBus(CreateAccountWidget instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectStringResourcesManager(
      CreateAccountWidget instance, StringResourcesManager stringResourcesManager) {
    instance.stringResourcesManager = stringResourcesManager;
  }

  public static void injectMyAccountApi(
      CreateAccountWidget instance, MyAccountApi myAccountApi) {
    instance.myAccountApi = myAccountApi;
  }
}
