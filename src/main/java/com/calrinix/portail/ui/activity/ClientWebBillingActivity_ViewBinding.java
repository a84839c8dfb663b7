/*
 * Extends the base binder: after the base bindings it looks up the required clientWebBilling
 * WebView, in the window's decor view by default. unbind clears that field before letting the base
 * unbind run.
 */
package com.calrinix.portail.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class ClientWebBillingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClientWebBillingActivity target;

  @UiThread
  public ClientWebBillingActivity_ViewBinding(ClientWebBillingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientWebBillingActivity_ViewBinding(ClientWebBillingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.clientWebBilling = Utils.findRequiredViewAsType(source, R.id.clientWebBilling, "field 'clientWebBilling'", WebView.class);
  }

  @Override
  public void unbind() {
    ClientWebBillingActivity target = this.target;
    // A second unbind throws here, before the base bindings are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientWebBilling = null;

    super.unbind();
  }
}
