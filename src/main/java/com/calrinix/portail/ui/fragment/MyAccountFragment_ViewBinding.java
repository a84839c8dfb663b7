/*
 * Binds MyAccountFragment's annotated fields to views inside source and attaches debounced click
 * listeners. Both change rows call onClickChangeCountryLayout, and the settingsSubscription text
 * calls onClickSubscribeLayout. Each view that gets a listener is also kept in a field so unbind
 * can detach it. unbind sets all eleven bound fields to null and removes the three listeners, and
 * a second call throws because target is already cleared.
 */
package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;
import com.calrinix.portail.ui.widget.CreateAccountWidget;

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  private View view2131296356;

  private View view2131296354;

  private View view2131296726;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the failure message when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.changeLanguageLayout, "field 'changeLangueLayout' and method 'onClickChangeCountryLayout'");
    target.changeLangueLayout = Utils.castView(view, R.id.changeLanguageLayout, "field 'changeLangueLayout'", LinearLayout.class);
    view2131296356 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens only one selection
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeCountryLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeCountryLayout, "field 'changeCountryLayout' and method 'onClickChangeCountryLayout'");
    target.changeCountryLayout = Utils.castView(view, R.id.changeCountryLayout, "field 'changeCountryLayout'", LinearLayout.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeCountryLayout(p0);
      }
    });
    // changeSubscribeLayout is bound with no listener. Subscription clicks come only from the
    // settingsSubscription view below.
    target.changeSubscribeLayout = Utils.findRequiredViewAsType(source, R.id.changeSubscribeLayout, "field 'changeSubscribeLayout'", LinearLayout.class);
    target.valueLangueView = Utils.findRequiredViewAsType(source, R.id.valueLangueView, "field 'valueLangueView'", TextView.class);
    target.valueCountryView = Utils.findRequiredViewAsType(source, R.id.valueCountryView, "field 'valueCountryView'", TextView.class);
    target.createAccountWidget = Utils.findRequiredViewAsType(source, R.id.createAccountWidget, "field 'createAccountWidget'", CreateAccountWidget.class);
    target.subscriptionView = Utils.findRequiredViewAsType(source, R.id.subscriptions_title, "field 'subscriptionView'", TextView.class);
    target.parametersView = Utils.findRequiredViewAsType(source, R.id.parameters_title, "field 'parametersView'", TextView.class);
    target.changeCountryView = Utils.findRequiredViewAsType(source, R.id.changeCountryView, "field 'changeCountryView'", TextView.class);
    target.changeLangueView = Utils.findRequiredViewAsType(source, R.id.changeLangueView, "field 'changeLangueView'", TextView.class);
    // This view is both the subscriptionDesView field and the click source for opening
    // subscription management.
    view = Utils.findRequiredView(source, R.id.settingsSubscription, "field 'subscriptionDesView' and method 'onClickSubscribeLayout'");
    target.subscriptionDesView = Utils.castView(view, R.id.settingsSubscription, "field 'subscriptionDesView'", TextView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubscribeLayout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat unbind call fails at the guard above.
    this.target = null;

    target.changeLangueLayout = null;
    target.changeCountryLayout = null;
    target.changeSubscribeLayout = null;
    target.valueLangueView = null;
    target.valueCountryView = null;
    target.createAccountWidget = null;
    target.subscriptionView = null;
    target.parametersView = null;
    target.changeCountryView = null;
    target.changeLangueView = null;
    target.subscriptionDesView = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the retained
    // views no longer reference it.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
  }
}
