package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Binds the horoscope grid from the inflated view; the view is required, so a layout without
 * R.id.lifestyle_horoscope_list fails when binding.
 */
public class LifestyleFragment_ViewBinding implements Unbinder {
  private LifestyleFragment target;

  @UiThread
  public LifestyleFragment_ViewBinding(LifestyleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lifestyle_horoscope_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifestyleFragment target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
