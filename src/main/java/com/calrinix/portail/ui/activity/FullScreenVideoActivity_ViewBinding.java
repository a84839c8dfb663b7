/*
 * Sets FullScreenVideoActivity's video widget field from the views under a root after the base
 * bindings, and clears it on unbind before the base fields are cleared.
 */
package com.calrinix.portail.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.calrinix.portail.R;
import com.calrinix.portail.ui.widget.VideoWidget;

/**
 * Binds the full-screen video widget; fragment_full_screen_video must hold
 * R.id.full_screen_video_view.
 */
public class FullScreenVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullScreenVideoActivity target;

  @UiThread
  public FullScreenVideoActivity_ViewBinding(FullScreenVideoActivity target) {
    // The decor view is the search root, so the layout must be set before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenVideoActivity_ViewBinding(FullScreenVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.videoWidget = Utils.findRequiredViewAsType(source, R.id.full_screen_video_view, "field 'videoWidget'", VideoWidget.class);
  }

  @Override
  public void unbind() {
    FullScreenVideoActivity target = this.target;
    // Nulling target makes unbind single-use; a repeat call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoWidget = null;

    super.unbind();
  }
}
