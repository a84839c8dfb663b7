/*
 * Fills in every dependency of a LifestyleFragment through Dagger's MembersInjector contract. The
 * constructor or create stores one Provider per dependency. injectMembers then calls get on each
 * provider and assigns the results. The fields declared in BaseFragment go first, through
 * BaseFragment_MembersInjector, followed by btApi and db. All eight providers are needed, because
 * the fragment inherits six of these dependencies from its base class.
 */
package com.calrinix.portail.ui.fragment;

import com.calrinix.portail.controller.FirebaseAnalyticsManager;
import com.calrinix.portail.controller.GoogleAnalyticsManager;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.network.Api;
import com.calrinix.portail.network.BPortailAPI;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LifestyleFragment_MembersInjector implements MembersInjector<LifestyleFragment> {
  /**
   * Providers are stored unresolved. get is only called when injectMembers runs, once for each
   * injected fragment.
   */
  private final Provider<Bus> busProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<Api> apiProvider;
  private final Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider;
  private final Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider;
  private final Provider<StringResourcesManager> stringResourcesManagerProvider;
  private final Provider<BPortailAPI> btApiProvider;
  private final Provider<Database> dbProvider;

  public LifestyleFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<Api> apiProvider,
      Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<BPortailAPI> btApiProvider,
      Provider<Database> dbProvider) {
    this.busProvider = busProvider;
    this.picassoProvider = picassoProvider;
    this.apiProvider = apiProvider;
    this.googleAnalyticsManagerProvider = googleAnalyticsManagerProvider;
    this.firebaseAnalyticsManagerProvider = firebaseAnalyticsManagerProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
    this.btApiProvider = btApiProvider;
    this.dbProvider = dbProvider;
  }

  /**
   * Static factory equal to the constructor, taking the eight providers in the same order.
   */
  public static MembersInjector<LifestyleFragment> create(
      Provider<Bus> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<Api> apiProvider,
      Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<BPortailAPI> btApiProvider,
      Provider<Database> dbProvider) {
    return new LifestyleFragment_MembersInjector(busProvider, picassoProvider, apiProvider, googleAnalyticsManagerProvider, firebaseAnalyticsManagerProvider, stringResourcesManagerProvider, btApiProvider, dbProvider);
  }

  @Override
  public void injectMembers(LifestyleFragment instance) {
    // BaseFragment's six fields are filled through that class's injector, so the base and subclass
    // injection stay in one place.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
    BaseFragment_MembersInjector.injectApi(instance, apiProvider.get());
    BaseFragment_MembersInjector.injectGoogleAnalyticsManager(instance, googleAnalyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectFirebaseAnalyticsManager(instance, firebaseAnalyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
    // Assigned last, after the base-class fields that the fragment also relies on, such as the
    // string resources manager.
    injectBtApi(instance, btApiProvider.get());
    injectDb(instance, dbProvider.get());
  }

  /**
   * Writes straight to the package-private field, which is why this class sits in the fragment's
   * package.
   */
  public static void injectBtApi(LifestyleFragment instance, BPortailAPI btApi) {
    instance.btApi = btApi;
  }

  /**
   * Same direct field write for the database, used by updateHoroscopeInDB.
   */
  public static void injectDb(LifestyleFragment instance, Database db) {
    instance.db = db;
  }
}
