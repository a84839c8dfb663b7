/*
 * Fills the btApi, db and stringResourcesManager fields of a ParamsFragment from three providers.
 * create only stores the providers; each injectMembers call then takes one value from every
 * provider and assigns it through the matching static setter. It assigns in a fixed order: btApi,
 * then db, then stringResourcesManager. The setters only write the package-visible field, so they
 * can also be called alone to set one dependency.
 */
package com.calrinix.portail.ui.fragment;

import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.network.BPortailAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParamsFragment_MembersInjector implements MembersInjector<ParamsFragment> {
	private final Provider<BPortailAPI> btApiProvider;
	private final Provider<Database> dbProvider;
	private final Provider<StringResourcesManager> stringResourcesManagerProvider;

	public ParamsFragment_MembersInjector(
			Provider<BPortailAPI> btApiProvider,
			Provider<Database> dbProvider,
			Provider<StringResourcesManager> stringResourcesManagerProvider) {
		this.btApiProvider = btApiProvider;
		this.dbProvider = dbProvider;
		this.stringResourcesManagerProvider = stringResourcesManagerProvider;
	}

	public static MembersInjector<ParamsFragment> create(
			Provider<BPortailAPI> btApiProvider,
			Provider<Database> dbProvider,
			Provider<StringResourcesManager> stringResourcesManagerProvider) {
		return new ParamsFragment_MembersInjector(btApiProvider, dbProvider, stringResourcesManagerProvider);
	}

	@Override
	public void injectMembers(ParamsFragment instance) {
		// Each injection asks the provider again, so whether two fragments share an instance
		// depends on the provider's scope.
		injectBtApi(instance, btApiProvider.get());
		injectDb(instance, dbProvider.get());
		injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
	}

	public static void injectBtApi(ParamsFragment instance, BPortailAPI btApi) {
		instance.btApi = btApi;
	}

	public static void injectDb(ParamsFragment instance, Database db) {
		instance.db = db;
	}

	public static void injectStringResourcesManager(ParamsFragment instance,
													StringResourcesManager stringResourcesManager) {
		instance.stringResourcesManager = stringResourcesManager;
	}
}
