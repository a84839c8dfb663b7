/*
 * Connects AbstractItemWidget's cornerLabel field to the view with id corner_label, and clears it
 * again on unbind.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class AbstractItemWidget_ViewBinding implements Unbinder {
  private AbstractItemWidget target;

  @UiThread
  public AbstractItemWidget_ViewBinding(AbstractItemWidget target) {
    // The widget itself is the root searched for the label.
    this(target, target);
  }

  @UiThread
  public AbstractItemWidget_ViewBinding(AbstractItemWidget target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a CornerLabel, so each subclass layout must contain
    // one.
    target.cornerLabel = Utils.findRequiredViewAsType(source, R.id.corner_label, "field 'cornerLabel'", CornerLabel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractItemWidget target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cornerLabel = null;
  }
}
