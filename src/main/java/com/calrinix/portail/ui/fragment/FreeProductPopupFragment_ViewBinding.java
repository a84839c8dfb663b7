/*
 * Ties the views of the free product popup layout to FreeProductPopupFragment's fields, and clears
 * them again. The constructor looks up five views by id in the given root view and assigns each
 * one, typed, to the fragment. unbind nulls the same five fields and may run only once.
 */
package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class FreeProductPopupFragment_ViewBinding implements Unbinder {
  private FreeProductPopupFragment target;

  @UiThread
  public FreeProductPopupFragment_ViewBinding(FreeProductPopupFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the quoted field name appears in that error.
    target.appList = Utils.findRequiredViewAsType(source, R.id.fragment_free_product_popup_app_list, "field 'appList'", RecyclerView.class);
    target.adviceView = Utils.findRequiredViewAsType(source, R.id.fragment_free_product_popup_advice, "field 'adviceView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_free_product_popup_title, "field 'titleTextView'", TextView.class);
    target.topDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_free_product_popup_description_top, "field 'topDescriptionTextView'", TextView.class);
    target.bottomDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_free_product_popup_description_bottom, "field 'bottomDescriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeProductPopupFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appList = null;
    target.adviceView = null;
    target.titleTextView = null;
    target.topDescriptionTextView = null;
    target.bottomDescriptionTextView = null;
  }
}
