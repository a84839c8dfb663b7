/*
 * Connects the settings screen's views to fields of SettingsActivity and routes clicks on the
 * subscription view to onSubscriptionsClick, then undoes this in unbind. The constructor lets the
 * base binding attach its own views first, then looks up each view by id inside source. unbind
 * clears the fields, detaches the listener and then hands over to the base class.
 */
package com.calrinix.portail.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;
import com.calrinix.portail.ui.widget.SwitchWidget;

public class SettingsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private SettingsActivity target;

  /**
   * Kept only so that unbind can remove the click listener it attached.
   */
  private View subscriptionClickView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The decor view spans the whole window, so every id in the activity's layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.settings_notification, "field 'notificationTextView'", TextView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.settingsSubscription, "field 'subscriptionTextView' and method 'onSubscriptionsClick'");
    target.subscriptionTextView = Utils.castView(view, R.id.settingsSubscription, "field 'subscriptionTextView'", TextView.class);
    subscriptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriptionsClick(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'titleTextView'", TextView.class);
    target.notificationsSwitch = Utils.findRequiredViewAsType(source, R.id.my_account_switch, "field 'notificationsSwitch'", SwitchWidget.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTextView = null;
    target.subscriptionTextView = null;
    target.titleTextView = null;
    target.notificationsSwitch = null;

    subscriptionClickView.setOnClickListener(null);
    subscriptionClickView = null;

    super.unbind();
  }
}
