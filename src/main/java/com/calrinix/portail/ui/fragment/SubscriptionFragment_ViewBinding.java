package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Binds the title and the list. The list is both a field and the source of item clicks, which
 * reach onItemClick with the clicked position only.
 */
public class SubscriptionFragment_ViewBinding implements Unbinder {
  private SubscriptionFragment target;

  private View listItemClickView;

  @UiThread
  public SubscriptionFragment_ViewBinding(final SubscriptionFragment target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_subscription_title, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_subscription_list, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.fragment_subscription_list, "field 'listView'", ListView.class);
    listItemClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionFragment target = this.target;
    // A second unbind throws. The item click listener is cleared below so the list no longer
    // holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.listView = null;

    ((AdapterView<?>) listItemClickView).setOnItemClickListener(null);
    listItemClickView = null;
  }
}
