package com.calrinix.portail.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Binds ParamsActivity's own toolbarTitle field, which hides the base class field of the same
 * name; the super constructor binds the base one to the same view.
 */
public class ParamsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ParamsActivity target;

  @UiThread
  public ParamsActivity_ViewBinding(ParamsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParamsActivity_ViewBinding(ParamsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ParamsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;

    super.unbind();
  }
}
