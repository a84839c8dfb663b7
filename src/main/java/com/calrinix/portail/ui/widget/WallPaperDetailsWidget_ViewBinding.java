/*
 * Binds the six wallpaper-specific details views by id on top of the parent binding for the shared
 * product-details views. The constructor runs the parent first, so inherited fields are set before
 * these. unbind clears its own fields and then calls super.unbind, reversing that order. A missing
 * view, or a typed view of the wrong class, makes construction fail with the field named.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class WallPaperDetailsWidget_ViewBinding extends AbstractProductDetailsWidget_ViewBinding {
  /**
   * Kept separately from the parent's reference so that each level detects a repeated unbind on
   * its own.
   */
  private WallPaperDetailsWidget target;

  @UiThread
  public WallPaperDetailsWidget_ViewBinding(WallPaperDetailsWidget target) {
    this(target, target);
  }

  @UiThread
  public WallPaperDetailsWidget_ViewBinding(WallPaperDetailsWidget target, View source) {
    super(target, source);

    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.wallpaper_details_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.wallpaper_details_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.wallpaper_details_subtitle, "field 'subtitle'", TextView.class);
    target.rightPart = Utils.findRequiredViewAsType(source, R.id.wallpaper_details_right_part, "field 'rightPart'", ViewGroup.class);
    // The two buttons are bound as plain views, since only click listeners are set on them.
    target.setDefaultButton = Utils.findRequiredView(source, R.id.wallpaper_details_set_default, "field 'setDefaultButton'");
    target.assignToContactButton = Utils.findRequiredView(source, R.id.wallpaper_details_assign_to_contact, "field 'assignToContactButton'");
  }

  @Override
  public void unbind() {
    WallPaperDetailsWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.subtitle = null;
    target.rightPart = null;
    target.setDefaultButton = null;
    target.assignToContactButton = null;

    // The parent clears its fields last and throws through its own check if it was already
    // cleared.
    super.unbind();
  }
}
