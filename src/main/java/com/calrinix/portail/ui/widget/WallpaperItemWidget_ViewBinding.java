/*
 * Binds the single wallpaper ImageView after the parent binding has set the shared item views. On
 * unbind it clears that field before letting the parent clear its own. A missing view, or one that
 * is not an ImageView, makes construction fail with the field named.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class WallpaperItemWidget_ViewBinding extends AbstractItemWidget_ViewBinding {
  private WallpaperItemWidget target;

  @UiThread
  public WallpaperItemWidget_ViewBinding(WallpaperItemWidget target) {
    this(target, target);
  }

  @UiThread
  public WallpaperItemWidget_ViewBinding(WallpaperItemWidget target, View source) {
    super(target, source);

    this.target = target;

    target.wallpaper = Utils.findRequiredViewAsType(source, R.id.wallpaper, "field 'wallpaper'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperItemWidget target = this.target;
    // A repeated unbind throws here, before the parent's unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wallpaper = null;

    super.unbind();
  }
}
