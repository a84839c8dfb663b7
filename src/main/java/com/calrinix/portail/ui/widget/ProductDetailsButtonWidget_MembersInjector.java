/*
 * Supplies a ProductDetailsButtonWidget with its StringResourcesManager by assigning the
 * package-visible field directly. injectMembers asks the provider for a value on each call. The
 * static method lets the field be set without a provider.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductDetailsButtonWidget_MembersInjector implements MembersInjector<ProductDetailsButtonWidget> {
  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public ProductDetailsButtonWidget_MembersInjector(Provider<StringResourcesManager> stringResourcesManagerProvider) {  
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;  
  }

  public static MembersInjector<ProductDetailsButtonWidget> create(Provider<StringResourcesManager> stringResourcesManagerProvider) {  
      return new ProductDetailsButtonWidget_MembersInjector(stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(ProductDetailsButtonWidget instance) {  
    // If the provider yields null, the widget's resource-id setter fails later with a
    // NullPointerException instead of failing here.
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());  
  }

  public static void injectStringResourcesManager(ProductDetailsButtonWidget instance, StringResourcesManager stringResourcesManager) {
    instance.stringResourcesManager = stringResourcesManager;
  }
}
