/*
 * Binds a MeteoPopUpDialog to its inflated view. The constructor looks up the city input and three
 * clickable views, then sends clicks on all three to the dialog's single onOkListener method
 * through debounced listeners. Each clicked view is kept in a field so that unbind can later
 * detach its listener. unbind clears the dialog's view fields and listeners, and it throws if it
 * is called twice.
 */
package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class MeteoPopUpDialog_ViewBinding implements Unbinder {
  private MeteoPopUpDialog target;

  private View view2131296548;

  private View view2131296456;

  private View view2131296455;

  @UiThread
  public MeteoPopUpDialog_ViewBinding(final MeteoPopUpDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails as soon as the binding is built if the id is absent, instead of
    // leaving cityEd null until it is first used.
    target.cityEd = Utils.findRequiredViewAsType(source, R.id.my_city_ed, "field 'cityEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.localise_me, "field 'localiseMe' and method 'onOkListener'");
    target.localiseMe = Utils.castView(view, R.id.localise_me, "field 'localiseMe'", TextView.class);
    // The same view serves as the localiseMe field and as a click source, so it is stored here for
    // unbind to detach.
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkListener(p0);
      }
    });
    // This button and the one below have no field on the dialog and only forward clicks, so
    // onOkListener must tell the sources apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.fragment_meteo_mycity_ok_button, "method 'onOkListener'");
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_meteo_localise_ok_button, "method 'onOkListener'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeteoPopUpDialog target = this.target;
    // target is cleared on the first call, so a second unbind lands here instead of setting fields
    // to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityEd = null;
    target.localiseMe = null;

    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
  }
}
