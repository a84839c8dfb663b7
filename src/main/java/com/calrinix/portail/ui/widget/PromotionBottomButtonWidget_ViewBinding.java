/*
 * Binds the promotion button's text view and background image by id under a source view. unbind
 * marks the binding cleared and then nulls both fields. Each lookup requires the view to exist
 * with the stated type, so a layout lacking either id fails at construction rather than at use.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class PromotionBottomButtonWidget_ViewBinding implements Unbinder {
  private PromotionBottomButtonWidget target;

  @UiThread
  public PromotionBottomButtonWidget_ViewBinding(PromotionBottomButtonWidget target) {
    // Using the widget as the source searches its own inflated children.
    this(target, target);
  }

  @UiThread
  public PromotionBottomButtonWidget_ViewBinding(PromotionBottomButtonWidget target, View source) {
    this.target = target;

    target.btnText = Utils.findRequiredViewAsType(source, R.id.promotion_bottom_button_text, "field 'btnText'", TextView.class);
    target.btnBackground = Utils.findRequiredViewAsType(source, R.id.promotion_bottom_button_bg, "field 'btnBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionBottomButtonWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnText = null;
    target.btnBackground = null;
  }
}
