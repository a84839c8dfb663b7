/*
 * Finds the carousel's ViewPager and page indicator by id and assigns them to the widget's fields,
 * then clears them on unbind. A missing or wrongly typed view makes construction fail with the
 * field named, and a second unbind throws.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ViewCarouselWidget_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ViewCarouselWidget target;

  @UiThread
  public ViewCarouselWidget_ViewBinding(ViewCarouselWidget target) {
    this(target, target);
  }

  @UiThread
  public ViewCarouselWidget_ViewBinding(ViewCarouselWidget target, View source) {
    this.target = target;

    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.view_carousel_pager, "field 'imageSlider'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.view_carousel_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewCarouselWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSlider = null;
    target.pageIndicator = null;
  }
}
