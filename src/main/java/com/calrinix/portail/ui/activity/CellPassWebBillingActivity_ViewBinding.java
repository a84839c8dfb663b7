/*
 * ButterKnife binder for CellPassWebBillingActivity. The constructor looks up the required waiting
 * page and back button in the given view, or in the window's decor view by default, and fails if
 * either is missing. unbind nulls both fields and drops the target.
 */
package com.calrinix.portail.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class CellPassWebBillingActivity_ViewBinding implements Unbinder {
  private CellPassWebBillingActivity target;

  @UiThread
  public CellPassWebBillingActivity_ViewBinding(CellPassWebBillingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CellPassWebBillingActivity_ViewBinding(CellPassWebBillingActivity target, View source) {
    this.target = target;

    target.waitingPage = Utils.findRequiredView(source, R.id.cellpass_billing_waiting_page, "field 'waitingPage'");
    target.backBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CellPassWebBillingActivity target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waitingPage = null;
    target.backBtn = null;
  }
}
