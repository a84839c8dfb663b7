/*
 * Sets and clears an activity's toolbar view fields. The constructor lets the base bindings run
 * first and then sets this class's fields; unbind clears this class's fields and then hands off to
 * the base unbind, so each level undoes only what it set.
 */
package com.calrinix.portail.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Binds the toolbar and its title view; the base bindings are set up by the superclass
 * constructor first.
 */
public class BaseToolbarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseToolbarActivity target;

  @UiThread
  public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target) {
    // The one-argument form searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id, or a view of another type, throws here with the field named in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseToolbarActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;

    // Base fields are cleared last, the reverse of the binding order.
    super.unbind();
  }
}
