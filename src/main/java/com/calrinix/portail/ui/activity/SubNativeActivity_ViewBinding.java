/*
 * Sets SubNativeActivity's product grid RecyclerView from the views under a root and clears it on
 * unbind; the toolbar and base fields are bound first by the superclass constructor and cleared
 * last by its unbind.
 */
package com.calrinix.portail.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Binds the products grid after the toolbar views bound by the super constructor.
 */
public class SubNativeActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private SubNativeActivity target;

  @UiThread
  public SubNativeActivity_ViewBinding(SubNativeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubNativeActivity_ViewBinding(SubNativeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if items_recycler_view is absent or is not a RecyclerView, so the activity's layout
    // has to hold it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.items_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubNativeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
