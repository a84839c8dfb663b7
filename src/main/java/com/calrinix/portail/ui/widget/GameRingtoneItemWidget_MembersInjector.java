/*
 * Dagger members injector for GameRingtoneItemWidget. Both injected fields belong to
 * AbstractItemWidget, so injectMembers asks each provider for a value and stores it through that
 * class's static helpers. This widget has no injected fields of its own.
 */
package com.calrinix.portail.ui.widget;

import com.calrinix.portail.controller.StringResourcesManager;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameRingtoneItemWidget_MembersInjector implements MembersInjector<GameRingtoneItemWidget> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public GameRingtoneItemWidget_MembersInjector(Provider<Picasso> picassoProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.picassoProvider = picassoProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  public static MembersInjector<GameRingtoneItemWidget> create(Provider<Picasso> picassoProvider, Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new GameRingtoneItemWidget_MembersInjector(picassoProvider, stringResourcesManagerProvider);
  }

  /**
   * Picasso is set before the string manager, and each injection calls get() on both providers.
   */
  @Override
  public void injectMembers(GameRingtoneItemWidget instance) {
    AbstractItemWidget_MembersInjector.injectPicasso(instance, picassoProvider.get());
    AbstractItemWidget_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }

}
