/*
 * Sets a PromotionBottomButtonWidget's Bus field from a provider each time injectMembers runs. The
 * static injectBus assigns a given Bus without a provider. The widget posts to this bus only on
 * click, so the field must be set before the first tap.
 */
package com.calrinix.portail.ui.widget;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PromotionBottomButtonWidget_MembersInjector implements MembersInjector<PromotionBottomButtonWidget> {
  private final Provider<Bus> busProvider;

  public PromotionBottomButtonWidget_MembersInjector(Provider<Bus> busProvider) {  
    this.busProvider = busProvider;  
  }

  public static MembersInjector<PromotionBottomButtonWidget> create(Provider<Bus> busProvider) {  
      return new PromotionBottomButtonWidget_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(PromotionBottomButtonWidget instance) {  
    injectBus(instance, busProvider.get());  
  }

  public static void injectBus(PromotionBottomButtonWidget instance, Bus bus) {
    instance.bus = bus;
  }
}
