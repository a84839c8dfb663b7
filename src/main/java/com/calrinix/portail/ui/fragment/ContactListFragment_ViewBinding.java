/*
 * Connects ContactListFragment to its inflated layout. The constructor finds the list, title and
 * empty-state views by id and stores them in the fragment's fields, and routes taps on the close
 * view to onDismissClick through a debouncing listener. unbind undoes this by nulling those fields
 * and the listener, and it may be called only once.
 */
package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class ContactListFragment_ViewBinding implements Unbinder {
  private ContactListFragment target;

  private View view2131296374;

  @UiThread
  public ContactListFragment_ViewBinding(final ContactListFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has a different type, so the layout
    // and these fields must stay in step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list_recycler, "field 'recyclerView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.contact_list_title, "field 'titleTextView'", TextView.class);
    target.isEmptyTextView = Utils.findRequiredViewAsType(source, R.id.contact_list_is_empty, "field 'isEmptyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contact_list_close, "method 'onDismissClick'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListFragment target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleTextView = null;
    target.isEmptyTextView = null;

    // The listener is cleared explicitly because it holds a reference to the fragment.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
