/*
 * Fills the injectable fields of a FreeProductPopupFragment from three providers. The constructor
 * and create only store the providers, and no value is fetched until injectMembers runs. Each call
 * to injectMembers asks every provider for a fresh value. The string resources manager and the
 * event bus are set through the BaseDialogFragment_MembersInjector helpers, and the free product
 * manager is then assigned directly.
 */
package com.calrinix.portail.ui.fragment;

import com.calrinix.portail.controller.FreeProductManager;
import com.calrinix.portail.controller.StringResourcesManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreeProductPopupFragment_MembersInjector implements MembersInjector<FreeProductPopupFragment> {
  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<FreeProductManager> freeProductManagerProvider;

  public FreeProductPopupFragment_MembersInjector(
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<Bus> busProvider,
      Provider<FreeProductManager> freeProductManagerProvider) {
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
    this.busProvider = busProvider;
    this.freeProductManagerProvider = freeProductManagerProvider;
  }

  public static MembersInjector<FreeProductPopupFragment> create(
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<Bus> busProvider,
      Provider<FreeProductManager> freeProductManagerProvider) {
    return new FreeProductPopupFragment_MembersInjector(
        stringResourcesManagerProvider, busProvider, freeProductManagerProvider);
  }

  @Override
  public void injectMembers(FreeProductPopupFragment instance) {
    // The two fields declared on BaseDialogFragment are set through that class's own injector
    // helpers, so this class never writes them itself.
    BaseDialogFragment_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectFreeProductManager(instance, freeProductManagerProvider.get());
  }

  /**
   * The field is written directly rather than through a setter, so it must stay visible to this
   * package.
   */
  public static void injectFreeProductManager(
      FreeProductPopupFragment instance, FreeProductManager freeProductManager) {
    instance.freeProductManager = freeProductManager;
  }
}
