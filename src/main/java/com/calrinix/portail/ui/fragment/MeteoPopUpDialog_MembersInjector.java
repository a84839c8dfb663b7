/*
 * Supplies a MeteoPopUpDialog's dependencies through Dagger's MembersInjector contract. Three
 * providers are stored. injectMembers fills the string resources manager and bus declared in
 * BaseDialogFragment through that class's injector, then the dialog's own btAPI field.
 */
package com.calrinix.portail.ui.fragment;

import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.network.BPortailAPI;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeteoPopUpDialog_MembersInjector implements MembersInjector<MeteoPopUpDialog> {
  private final Provider<StringResourcesManager> stringResourcesManagerProvider;
  private final Provider<Bus> busProvider;
  private final Provider<BPortailAPI> btAPIProvider;

  public MeteoPopUpDialog_MembersInjector(
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<Bus> busProvider,
      Provider<BPortailAPI> btAPIProvider) {
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
    this.busProvider = busProvider;
    this.btAPIProvider = btAPIProvider;
  }

  public static MembersInjector<MeteoPopUpDialog> create(
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<Bus> busProvider,
      Provider<BPortailAPI> btAPIProvider) {
    return new MeteoPopUpDialog_MembersInjector(stringResourcesManagerProvider, busProvider, btAPIProvider);
  }

  @Override
  public void injectMembers(MeteoPopUpDialog instance) {
    // The base-class fields come first, through BaseDialogFragment_MembersInjector.
    BaseDialogFragment_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectBtAPI(instance, btAPIProvider.get());
  }

  /**
   * Direct assignment to the dialog's package-private btAPI field, which is used to send the
   * chosen city.
   */
  public static void injectBtAPI(MeteoPopUpDialog instance, BPortailAPI btAPI) {
    instance.btAPI = btAPI;
  }
}
