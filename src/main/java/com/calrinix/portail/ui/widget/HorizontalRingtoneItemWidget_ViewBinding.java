/*
 * Connects the ringtone row's picture, title and subtitle fields to views found under a source
 * view, on top of the base binding for the inherited fields. The base constructor runs first.
 * unbind clears this class's fields before delegating, so each level releases only what it bound.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class HorizontalRingtoneItemWidget_ViewBinding extends AbstractItemWidget_ViewBinding {
  private HorizontalRingtoneItemWidget target;

  @UiThread
  public HorizontalRingtoneItemWidget_ViewBinding(HorizontalRingtoneItemWidget target) {
    // The widget is its own root, so the views are looked up among its own children.
    this(target, target);
  }

  @UiThread
  public HorizontalRingtoneItemWidget_ViewBinding(HorizontalRingtoneItemWidget target, View source) {
    super(target, source);

    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'picture'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemSubtitle = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'itemSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalRingtoneItemWidget target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.itemTitle = null;
    target.itemSubtitle = null;

    super.unbind();
  }
}
