package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Finds the switch image and both text views in the inflated layout by id, stores them in the
 * widget's fields, and routes image clicks to onSwitch; unbind reverses all of this and may run
 * only once.
 */
public class SwitchWidget_ViewBinding implements Unbinder {
  private SwitchWidget target;

  /**
   * Keeps the clicked view so unbind can still remove its listener after the widget's field is
   * nulled.
   */
  private View view2131296824;

  @UiThread
  public SwitchWidget_ViewBinding(SwitchWidget target) {
    // With only the widget given, the widget is also the root that is searched, matching a layout
    // inflated into the widget itself.
    this(target, target);
  }

  @UiThread
  public SwitchWidget_ViewBinding(final SwitchWidget target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.widget_switch_image, "field 'switchImage' and method 'onSwitch'");
    target.switchImage = Utils.castView(view, R.id.widget_switch_image, "field 'switchImage'", ImageView.class);
    view2131296824 = view;
    // ButterKnife's debouncing listener collapses rapid repeated clicks, so onSwitch toggles once
    // per accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch();
      }
    });
    target.yesTextView = Utils.findRequiredViewAsType(source, R.id.widget_switch_yes, "field 'yesTextView'", TextView.class);
    target.noTextView = Utils.findRequiredViewAsType(source, R.id.widget_switch_no, "field 'noTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchWidget target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchImage = null;
    target.yesTextView = null;
    target.noTextView = null;

    view2131296824.setOnClickListener(null);
    view2131296824 = null;
  }
}
