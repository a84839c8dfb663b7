/*
 * Binds AdsBannerFragment's two RelativeLayouts from an inflated view and routes clicks on
 * adsLayout to onClickAdsLayout. unbind removes both references and the click listener, and it may
 * run once per binding: a second call throws IllegalStateException.
 */
package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class AdsBannerFragment_ViewBinding implements Unbinder {
  private AdsBannerFragment target;

  /**
   * Holds the clicked view so unbind can remove its listener.
   */
  private View view2131296290;

  @UiThread
  public AdsBannerFragment_ViewBinding(final AdsBannerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and its message names both the field and the
    // click method bound to that view.
    view = Utils.findRequiredView(source, R.id.adsLayout, "field 'adsLayout' and method 'onClickAdsLayout'");
    target.adsLayout = Utils.castView(view, R.id.adsLayout, "field 'adsLayout'", RelativeLayout.class);
    view2131296290 = view;
    // A debouncing listener, so a burst of quick taps reaches onClickAdsLayout once instead of
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdsLayout(p0);
      }
    });
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'adContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsBannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind throw above.
    this.target = null;

    target.adsLayout = null;
    target.adContainer = null;

    view2131296290.setOnClickListener(null);
    view2131296290 = null;
  }
}
