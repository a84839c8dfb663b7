/*
 * Looks up the three header TextViews of a HoroscopeHeaderViewHolder by id in a source view and
 * stores them in its fields, then clears those fields on unbind; the binding keeps its holder only
 * until unbind runs.
 */
package com.calrinix.portail.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class HoroscopeAdapter$HoroscopeHeaderViewHolder_ViewBinding implements Unbinder {
  private HoroscopeAdapter.HoroscopeHeaderViewHolder target;

  @UiThread
  public HoroscopeAdapter$HoroscopeHeaderViewHolder_ViewBinding(HoroscopeAdapter.HoroscopeHeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view is not a
    // TextView, and puts the quoted field description in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.lifestyle_title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.lifestyle_subtitle, "field 'subtitleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.lifestyle_description, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopeAdapter.HoroscopeHeaderViewHolder target = this.target;
    // Once target has been set to null, a second unbind call throws here, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subtitleTextView = null;
    target.descriptionTextView = null;
  }
}
