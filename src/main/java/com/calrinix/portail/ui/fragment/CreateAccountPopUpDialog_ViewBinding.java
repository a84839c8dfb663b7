/*
 * Connects CreateAccountPopUpDialog to its layout. The constructor finds the title, description,
 * account widget and close button by id and assigns them to the dialog's fields. It also sets a
 * debouncing click listener on the close button that forwards taps to onCloseDialogListener.
 * unbind clears those fields and the listener, and throws if it is called a second time.
 */
package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;
import com.calrinix.portail.ui.widget.CreateAccountWidget;

public class CreateAccountPopUpDialog_ViewBinding implements Unbinder {
  private CreateAccountPopUpDialog target;

  private View view2131296366;

  @UiThread
  public CreateAccountPopUpDialog_ViewBinding(final CreateAccountPopUpDialog target, View source) {
    this.target = target;

    View view;
    target.titlePopup = Utils.findRequiredViewAsType(source, R.id.fragment_meteo_popup_title, "field 'titlePopup'", TextView.class);
    target.desPopup = Utils.findRequiredViewAsType(source, R.id.popup_des, "field 'desPopup'", TextView.class);
    target.createAccountPopupLayout = Utils.findRequiredViewAsType(source, R.id.createAccountPopupLayout, "field 'createAccountPopupLayout'", CreateAccountWidget.class);
    // The close button is found once but used twice, as a field and as the click source, so it is
    // cast separately below.
    view = Utils.findRequiredView(source, R.id.closeDialogButton, "field 'closeDialogButton' and method 'onCloseDialogListener'");
    target.closeDialogButton = Utils.castView(view, R.id.closeDialogButton, "field 'closeDialogButton'", ImageView.class);
    view2131296366 = view;
    // The debouncing listener drops a tap that arrives before it re-enables itself, so one tap
    // posts one bus event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseDialogListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountPopUpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.titlePopup = null;
    target.desPopup = null;
    target.createAccountPopupLayout = null;
    target.closeDialogButton = null;

    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
