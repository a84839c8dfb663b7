/*
 * Binds the ringtone page's images, text fields, audio widget, right-hand panel and two buttons by
 * id under a source view, on top of the base details binding. The base constructor binds the
 * inherited fields first. unbind nulls this class's eight fields and then lets the base clear its
 * own. The two buttons are looked up as plain views, so no type check applies to them, while the
 * other six must match their declared types.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class RingtoneDetailsWidget_ViewBinding extends AbstractProductDetailsWidget_ViewBinding {
  private RingtoneDetailsWidget target;

  @UiThread
  public RingtoneDetailsWidget_ViewBinding(RingtoneDetailsWidget target) {
    this(target, target);
  }

  @UiThread
  public RingtoneDetailsWidget_ViewBinding(RingtoneDetailsWidget target, View source) {
    // The base bindings run first, so an id missing from the base layout fails before any of these
    // lookups.
    super(target, source);

    this.target = target;

    target.smallImage = Utils.findRequiredViewAsType(source, R.id.ringtone_details_small_image, "field 'smallImage'", SquareImageView.class);
    target.bigImage = Utils.findRequiredViewAsType(source, R.id.ringtone_details_big_image, "field 'bigImage'", SquareImageView.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.ringtone_details_artist, "field 'artist'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.ringtone_details_name, "field 'name'", TextView.class);
    target.audioWidget = Utils.findRequiredViewAsType(source, R.id.ringtone_details_audio_widget, "field 'audioWidget'", AudioWidget.class);
    target.rightPart = Utils.findRequiredViewAsType(source, R.id.ringtone_details_right_part, "field 'rightPart'", ViewGroup.class);
    target.setDefaultButton = Utils.findRequiredView(source, R.id.ringtone_details_set_default, "field 'setDefaultButton'");
    target.assignToContactButton = Utils.findRequiredView(source, R.id.ringtone_details_assign_to_contact, "field 'assignToContactButton'");
  }

  @Override
  public void unbind() {
    RingtoneDetailsWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of reaching super.unbind again.
    this.target = null;

    target.smallImage = null;
    target.bigImage = null;
    target.artist = null;
    target.name = null;
    target.audioWidget = null;
    target.rightPart = null;
    target.setDefaultButton = null;
    target.assignToContactButton = null;

    super.unbind();
  }
}
