/*
 * Sets TermsAndConditionsActivity's text view field from the views under a root and nulls it on
 * unbind; the toolbar and base fields are bound first and cleared last by the superclass.
 */
package com.calrinix.portail.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Binds the terms text view after the toolbar views bound by the super constructor.
 */
public class TermsAndConditionsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private TermsAndConditionsActivity target;

  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target) {
    // Binding against the decor view means the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.terms_textview, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    TermsAndConditionsActivity target = this.target;
    // Single-use: target is nulled just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    super.unbind();
  }
}
