/*
 * Ties four views of the horoscope popup layout to HoroscopePopupFragment's fields and routes
 * clicks on the OK button to onOKClick. The constructor looks up each view by id and keeps the
 * button view so that unbind can remove its click listener. unbind clears the fragment fields and
 * that listener, and may run only once.
 */
package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class HoroscopePopupFragment_ViewBinding implements Unbinder {
  private HoroscopePopupFragment target;

  private View view2131296453;

  @UiThread
  public HoroscopePopupFragment_ViewBinding(final HoroscopePopupFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.fragment_horoscope_popup_image, "field 'imageView'", ImageView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.fragment_horoscope_popup_message, "field 'messageView'", TextView.class);

    View view = Utils.findRequiredView(source, R.id.fragment_horoscope_popup_ok_button, "field 'okTextView' and method 'onOKClick'");
    target.okTextView = Utils.castView(view, R.id.fragment_horoscope_popup_ok_button, "field 'okTextView'", TextView.class);
    view2131296453 = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a quick double tap calls onOKClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOKClick();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_horoscope_popup_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopePopupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.messageView = null;
    target.okTextView = null;
    target.titleTextView = null;

    // Removing the listener drops the button's reference to the fragment, which the listener
    // captured, so the view no longer keeps the fragment reachable after unbind.
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
  }
}
