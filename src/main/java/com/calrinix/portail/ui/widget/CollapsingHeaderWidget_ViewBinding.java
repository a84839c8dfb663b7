/*
 * Binds CollapsingHeaderWidget's six view fields by id and routes clicks on the profile button,
 * menu button and home logo to onHomeClick through debouncing listeners. The three clickable views
 * are also kept here so unbind can remove their listeners. The home logo has no field on the
 * target, so this is the only reference to it. unbind nulls the target's fields, detaches the
 * listeners and clears the stored target; a second call throws.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class CollapsingHeaderWidget_ViewBinding implements Unbinder {
  private CollapsingHeaderWidget target;

  private View profileBtnView;
  private View menuBtnView;
  private View homeLogoView;

  @UiThread
  public CollapsingHeaderWidget_ViewBinding(CollapsingHeaderWidget target) {
    this(target, target);
  }

  @UiThread
  public CollapsingHeaderWidget_ViewBinding(final CollapsingHeaderWidget target, View source) {
    this.target = target;

    View view;
    target.viewCarouselWidget = Utils.findRequiredViewAsType(source, R.id.view_carousel, "field 'viewCarouselWidget'", ViewCarouselWidget.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_header_tablayout, "field 'tabLayout'", TabLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_header_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // One lookup serves both the field and the click handler, and the description names both uses
    // for the error raised when the id is missing. castView then checks that the view is an
    // ImageButton.
    view = Utils.findRequiredView(source, R.id.header_profile_button, "field 'profileBtn' and method 'onHomeClick'");
    target.profileBtn = Utils.castView(view, R.id.header_profile_button, "field 'profileBtn'", ImageButton.class);
    profileBtnView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself, so fast taps reach onHomeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_menu_button, "field 'menuBtn' and method 'onHomeClick'");
    target.menuBtn = Utils.castView(view, R.id.header_menu_button, "field 'menuBtn'", ImageButton.class);
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick(p0);
      }
    });
    target.promoVideoWidget = Utils.findRequiredViewAsType(source, R.id.promo_video, "field 'promoVideoWidget'", VideoWidget.class);
    view = Utils.findRequiredView(source, R.id.homeLogo, "method 'onHomeClick'");
    homeLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollapsingHeaderWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewCarouselWidget = null;
    target.tabLayout = null;
    target.collapsingToolbarLayout = null;
    target.profileBtn = null;
    target.menuBtn = null;
    target.promoVideoWidget = null;

    // Each listener holds the target, so removing them keeps these views from calling onHomeClick
    // on a widget that has been unbound.
    profileBtnView.setOnClickListener(null);
    profileBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    homeLogoView.setOnClickListener(null);
    homeLogoView = null;
  }
}
