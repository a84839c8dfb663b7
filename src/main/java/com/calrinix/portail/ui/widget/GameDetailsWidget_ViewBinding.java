/*
 * ButterKnife binding for GameDetailsWidget that chains to the parent binding. The constructor
 * lets the parent bind its views first and then looks up the five game views. unbind clears those
 * five before handing over to the parent's unbind.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class GameDetailsWidget_ViewBinding extends AbstractProductDetailsWidget_ViewBinding {
  /**
   * unbind sets this to null, which marks this level as cleared.
   */
  private GameDetailsWidget target;

  @UiThread
  public GameDetailsWidget_ViewBinding(GameDetailsWidget target) {
    this(target, target);
  }

  @UiThread
  public GameDetailsWidget_ViewBinding(GameDetailsWidget target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.smallImage = Utils.findRequiredViewAsType(source, R.id.game_details_small_image, "field 'smallImage'", SquareImageView.class);
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.game_details_image_recycler, "field 'imageRecycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.game_details_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.game_details_subtitle, "field 'subtitle'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.game_details_description, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDetailsWidget target = this.target;
    // A repeated unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallImage = null;
    target.imageRecycler = null;
    target.title = null;
    target.subtitle = null;
    target.descriptionTextView = null;

    super.unbind();
  }
}
