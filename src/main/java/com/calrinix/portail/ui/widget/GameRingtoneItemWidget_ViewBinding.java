/*
 * ButterKnife binding for GameRingtoneItemWidget. The parent binding runs first, then the picture,
 * title, subtitle and arrow views are looked up in the source view. unbind nulls those four and
 * then calls the parent's unbind.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class GameRingtoneItemWidget_ViewBinding extends AbstractItemWidget_ViewBinding {
  private GameRingtoneItemWidget target;

  @UiThread
  public GameRingtoneItemWidget_ViewBinding(GameRingtoneItemWidget target) {
    this(target, target);
  }

  @UiThread
  public GameRingtoneItemWidget_ViewBinding(GameRingtoneItemWidget target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    target.picture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'picture'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemSubtitle = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'itemSubtitle'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'rightImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameRingtoneItemWidget target = this.target;
    // A second call throws here, before any field or the parent binding is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.itemTitle = null;
    target.itemSubtitle = null;
    target.rightImage = null;

    super.unbind();
  }
}
