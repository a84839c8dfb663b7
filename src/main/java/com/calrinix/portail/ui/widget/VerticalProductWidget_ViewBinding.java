/*
 * Finds the title text view and the product RecyclerView in the inflated layout by id and stores
 * them in VerticalProductWidget's fields; unbind nulls both fields.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class VerticalProductWidget_ViewBinding implements Unbinder {
  private VerticalProductWidget target;

  @UiThread
  public VerticalProductWidget_ViewBinding(VerticalProductWidget target) {
    // With only the widget given, the widget is also the root searched, matching a layout inflated
    // into the widget itself.
    this(target, target);
  }

  @UiThread
  public VerticalProductWidget_ViewBinding(VerticalProductWidget target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.widget_vertical_product_title, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.widget_vertical_product_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalProductWidget target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
  }
}
