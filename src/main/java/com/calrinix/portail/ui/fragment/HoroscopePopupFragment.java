/*
 * Shows a dialog with a title, a message, an image and an OK button, and reports the OK click and
 * the dismissal to an optional listener. newInstance packs the optional message and image resource
 * id into the arguments. Once the views are bound, onPostViewCreated unpacks them and fills the
 * text views from the string resources manager. A passed message replaces the default description,
 * and with no image argument the image view keeps what the layout gives it.
 */
package com.calrinix.portail.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrinix.portail.R;

public class HoroscopePopupFragment extends BaseDialogFragment {

  private static final String MESSAGE_KEY = "message";
  private static final String IMAGE_KEY = "image";

  @BindView(R.id.fragment_horoscope_popup_image)
  protected ImageView imageView;
  @BindView(R.id.fragment_horoscope_popup_message)
  protected TextView messageView;
  @BindView(R.id.fragment_horoscope_popup_ok_button)
  protected TextView okTextView;
  @BindView(R.id.fragment_horoscope_popup_title)
  protected TextView titleTextView;


  private HoroscopePopupListener horoscopePopupListener;
  private String message;
  private int imageResId;


  public static HoroscopePopupFragment newInstance(final int imageResId) {
    return newInstance(null, imageResId);
  }

  /**
   * A null message, or an image id of zero or less, is left out of the bundle, so the defaults in
   * onPostViewCreated and the layout apply.
   */
  public static HoroscopePopupFragment newInstance(final String message, final int imageResId) {
    final HoroscopePopupFragment fragment = new HoroscopePopupFragment();

    final Bundle args = new Bundle();

    if (message != null) {
      args.putString(MESSAGE_KEY, message);
    }

    if (imageResId > 0) {
      args.putInt(IMAGE_KEY, imageResId);
    }

    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onPostViewCreated(View view, Bundle savedInstanceState) {
    parseArguments(getArguments());

    titleTextView.setText(stringResourcesManager.getString(getActivity(), R.string.horoscope_popup_title));

    // parseArguments already put any passed message into messageView; this line sets it again, or
    // falls back to the default description when no message was passed.
    messageView.setText(message != null ? message
        : stringResourcesManager.getString(getActivity(), R.string.horoscope_popup_description));
    okTextView.setText(stringResourcesManager.getString(getActivity(),
        R.string.dialog_button_ok));
  }

  @Override
  public int getLayoutResource() {
    return R.layout.fragment_horoscope_popup;
  }

  public void setHoroscopePopupListener(HoroscopePopupListener horoscopePopupListener) {
    this.horoscopePopupListener = horoscopePopupListener;
  }


  @OnClick(R.id.fragment_horoscope_popup_ok_button)
  protected void onOKClick() {
    // dismiss also leads to onDismiss, so the listener hears about an OK click through both
    // callbacks.
    dismiss();
    if (horoscopePopupListener != null) {
      horoscopePopupListener.onOKClick();
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (horoscopePopupListener != null) {
      horoscopePopupListener.onDismiss();
    }
  }

  /**
   * Needs the views bound, since it writes to messageView and imageView directly. Keys absent from
   * the bundle leave the fields unchanged.
   */
  protected void parseArguments(Bundle args) {
    if (args != null) {
      if (args.containsKey(MESSAGE_KEY)) {
        message = args.getString(MESSAGE_KEY);
        messageView.setText(message);
      }

      if (args.containsKey(IMAGE_KEY)) {
        imageResId = args.getInt(IMAGE_KEY);
        imageView.setImageResource(imageResId);
      }
    }
  }


  public interface HoroscopePopupListener {

    void onOKClick();

    void onDismiss();
  }


}
