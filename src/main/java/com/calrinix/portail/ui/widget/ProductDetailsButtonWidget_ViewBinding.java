/*
 * Finds the button's label TextView by id under a source view, assigns it to the widget, and
 * clears it again on unbind. This is the root binding, so unbind has no super.unbind to call.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class ProductDetailsButtonWidget_ViewBinding implements Unbinder {
  private ProductDetailsButtonWidget target;

  @UiThread
  public ProductDetailsButtonWidget_ViewBinding(ProductDetailsButtonWidget target) {
    this(target, target);
  }

  @UiThread
  public ProductDetailsButtonWidget_ViewBinding(ProductDetailsButtonWidget target, View source) {
    this.target = target;

    target.buttonText = Utils.findRequiredViewAsType(source, R.id.green_button_text, "field 'buttonText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsButtonWidget target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonText = null;
  }
}
