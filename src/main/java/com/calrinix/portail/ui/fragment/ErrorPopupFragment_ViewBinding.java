/*
 * Connects ErrorPopupFragment to its layout. The constructor stores the title, message and OK
 * views, found by id, in the fragment's fields, and makes OK taps call onOKClick through a
 * debouncing listener. unbind nulls the fields and the listener, and throws if the bindings were
 * already cleared.
 */
package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class ErrorPopupFragment_ViewBinding implements Unbinder {
  private ErrorPopupFragment target;

  private View view2131296444;

  @UiThread
  public ErrorPopupFragment_ViewBinding(final ErrorPopupFragment target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.fragment_error_title, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.fragment_error_message, "field 'messageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_error_ok_button, "field 'okButton' and method 'onOKClick'");
    target.okButton = Utils.castView(view, R.id.fragment_error_ok_button, "field 'okButton'", TextView.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because onOKClick takes no parameters.
        target.onOKClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorPopupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.okButton = null;

    // Removing the listener drops the reference to the fragment that the OK view was holding.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
