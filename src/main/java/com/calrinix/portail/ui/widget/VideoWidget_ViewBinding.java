/*
 * Looks up six child views of a VideoWidget by resource id, stores them in its fields, and clears
 * those fields again on unbind. The one-argument constructor searches the widget itself, while the
 * two-argument one searches a given root view. Each lookup fails with an error naming the field if
 * the view is missing or, for typed lookups, is of another class.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class VideoWidget_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private VideoWidget target;

  @UiThread
  public VideoWidget_ViewBinding(VideoWidget target) {
    this(target, target);
  }

  @UiThread
  public VideoWidget_ViewBinding(VideoWidget target, View source) {
    this.target = target;

    // Only placeholderImage, installLabel and videoView are cast to specific view types; the other
    // three stay plain views.
    target.placeholderImage = Utils.findRequiredViewAsType(source, R.id.widget_video_placeholder, "field 'placeholderImage'", ImageView.class);
    target.playIcon = Utils.findRequiredView(source, R.id.widget_video_play_icon, "field 'playIcon'");
    target.installPlaceholder = Utils.findRequiredView(source, R.id.widget_video_install_placeholder, "field 'installPlaceholder'");
    target.installLabel = Utils.findRequiredViewAsType(source, R.id.widget_video_install_label, "field 'installLabel'", TextView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.videoView = Utils.findRequiredViewAsType(source, R.id.widget_video_view, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWidget target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.placeholderImage = null;
    target.playIcon = null;
    target.installPlaceholder = null;
    target.installLabel = null;
    target.progressBar = null;
    target.videoView = null;
  }
}
