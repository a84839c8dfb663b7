/*
 * Dagger members injector for FooterWidget. It keeps one provider per dependency, and on
 * injectMembers it asks each provider for a value and writes that value straight into the widget's
 * package-private @Inject fields.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.db.Database;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FooterWidget_MembersInjector implements MembersInjector<FooterWidget> {

    /**
     * Providers are kept rather than values, so each widget gets whatever its provider returns at
     * injection time.
     */
    private final Provider<Database> databaseProvider;
    private final Provider<Bus> busProvider;
    private final Provider<StringResourcesManager> stringResourcesManagerProvider;

    public FooterWidget_MembersInjector(Provider<Database> databaseProvider,
                                        Provider<Bus> busProvider,
                                        Provider<StringResourcesManager> stringResourcesManagerProvider) {
        this.databaseProvider = databaseProvider;
        this.busProvider = busProvider;
        this.stringResourcesManagerProvider = stringResourcesManagerProvider;
    }

    public static MembersInjector<FooterWidget> create(Provider<Database> databaseProvider,
                                                       Provider<Bus> busProvider,
                                                       Provider<StringResourcesManager> stringResourcesManagerProvider) {
        return new FooterWidget_MembersInjector(
                databaseProvider, busProvider, stringResourcesManagerProvider);
    }

    /**
     * Fills the database, then the bus, then the string manager. get() is called on every
     * injection, so whether widgets share instances depends on how the providers are scoped.
     */
    @Override
    public void injectMembers(FooterWidget instance) {
        injectDatabase(instance, databaseProvider.get());
        injectBus(instance, busProvider.get());
        injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
    }


    /**
     * These static setters are public, so other injectors can fill the fields without building
     * this class.
     */
    public static void injectDatabase(FooterWidget instance, Database database) {
        instance.database = database;
    }

    public static void injectBus(FooterWidget instance, Bus bus) {
        instance.bus = bus;
    }


    public static void injectStringResourcesManager(FooterWidget instance, StringResourcesManager stringResourcesManager) {
        instance.stringResourcesManager = stringResourcesManager;
    }
}
