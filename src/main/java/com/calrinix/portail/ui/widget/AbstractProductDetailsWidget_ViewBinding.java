/*
 * Wires an AbstractProductDetailsWidget's four view fields to views found by id under a source
 * view, and clears them again on unbind. The constructor fills the fields once, and unbind nulls
 * them together with the stored target, so a second unbind throws instead of running twice.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class AbstractProductDetailsWidget_ViewBinding implements Unbinder {
  private AbstractProductDetailsWidget target;

  @UiThread
  public AbstractProductDetailsWidget_ViewBinding(AbstractProductDetailsWidget target) {
    // With no separate source, the widget itself is searched for the ids.
    this(target, target);
  }

  @UiThread
  public AbstractProductDetailsWidget_ViewBinding(AbstractProductDetailsWidget target, View source) {
    this.target = target;

    // Only the button is required: a missing id or a view of another type fails here, while the
    // three text views below are left null when their ids are absent from the layout.
    target.productDetailsButton = Utils.findRequiredViewAsType(source, R.id.product_details_button, "field 'productDetailsButton'", ProductDetailsButtonWidget.class);
    target.productPrice = Utils.findOptionalViewAsType(source, R.id.product_details_price, "field 'productPrice'", TextView.class);
    target.setDefaultTextView = Utils.findOptionalViewAsType(source, R.id.product_details_set_default, "field 'setDefaultTextView'", TextView.class);
    target.assignToContactTextView = Utils.findOptionalViewAsType(source, R.id.product_details_assign_to_contact_textview, "field 'assignToContactTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractProductDetailsWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productDetailsButton = null;
    target.productPrice = null;
    target.setDefaultTextView = null;
    target.assignToContactTextView = null;
  }
}
