/*
 * Fills SearchResultActivity's results container and header title from the views under a root, on
 * top of the toolbar bindings, and empties them on unbind before the toolbar and base levels clear
 * their own.
 */
package com.calrinix.portail.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Binds the results container and the header title after the toolbar views bound by the super
 * constructor.
 */
public class SearchResultActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both ids are required: a missing view or wrong type throws during construction, after the
    // toolbar fields are already set.
    target.searchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'searchResultLayout'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.search_result_header_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class's fields are cleared before super.unbind, the constructor's order reversed.
    target.searchResultLayout = null;
    target.titleTextView = null;

    super.unbind();
  }
}
