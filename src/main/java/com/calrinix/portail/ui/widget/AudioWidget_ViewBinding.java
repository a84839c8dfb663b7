package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Binds the three AudioWidget views.
 */
public class AudioWidget_ViewBinding implements Unbinder {
  private AudioWidget target;

  @UiThread
  public AudioWidget_ViewBinding(AudioWidget target) {
    this(target, target);
  }

  @UiThread
  public AudioWidget_ViewBinding(AudioWidget target, View source) {
    this.target = target;

    // All three views are required, so a layout missing any of them throws while binding.
    target.playIcon = Utils.findRequiredView(source, R.id.widget_audio_play_icon, "field 'playIcon'");
    target.stopIcon = Utils.findRequiredView(source, R.id.widget_audio_stop_icon, "field 'stopIcon'");
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioWidget target = this.target;
    // Unbinding twice throws. Nulling the fields releases the widget's hold on its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playIcon = null;
    target.stopIcon = null;
    target.progressBar = null;
  }
}
