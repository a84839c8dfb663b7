/*
 * Connects a PopupMenuWindow to the RecyclerView in its content view, and later disconnects it.
 * The constructor sets the field. Unbind clears the field and drops the target, so the constructor
 * must run before unbind.
 */
package com.calrinix.portail.ui.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Binds the menu list from the popup's content view; popup_menu must hold
 * R.id.popup_menu_recyclerview.
 */
public class PopupMenuWindow_ViewBinding implements Unbinder {
  private PopupMenuWindow target;

  @UiThread
  public PopupMenuWindow_ViewBinding(PopupMenuWindow target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.popup_menu_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupMenuWindow target = this.target;
    // A second unbind finds target already null and throws, so a binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
