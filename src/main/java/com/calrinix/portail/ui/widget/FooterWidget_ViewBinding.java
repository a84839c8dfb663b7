/*
 * ButterKnife binding for FooterWidget. The constructor looks up the four TextViews in the source
 * view and assigns them to the widget's fields. It also attaches click listeners to the three link
 * views and keeps those views so unbind can detach the listeners again. unbind clears every field
 * it set, and it may run only once.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class FooterWidget_ViewBinding implements Unbinder {
  private FooterWidget target;

  private View termsView;
  private View privacyView;
  private View faqView;

  @UiThread
  public FooterWidget_ViewBinding(FooterWidget target) {
    // With one argument, the widget is both the object receiving the fields and the view that is
    // searched.
    this(target, target);
  }

  @UiThread
  public FooterWidget_ViewBinding(final FooterWidget target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.footer_link_terms, "field 'termsTextView' and method 'onTermsClick'");
    target.termsTextView = Utils.castView(view, R.id.footer_link_terms, "field 'termsTextView'", TextView.class);
    termsView = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable step
    // it posts, so rapid repeats reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.footer_link_privacy, "field 'privacyTextView' and method 'onPrivacyClick'");
    target.privacyTextView = Utils.castView(view, R.id.footer_link_privacy, "field 'privacyTextView'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.footer_link_faq, "field 'faqTextView' and method 'onFaqClick'");
    target.faqTextView = Utils.castView(view, R.id.footer_link_faq, "field 'faqTextView'", TextView.class);
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqClick();
      }
    });
    target.copyrightTextView = Utils.findRequiredViewAsType(source, R.id.footer_copyright, "field 'copyrightTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FooterWidget target = this.target;
    // A second unbind fails here instead of reaching the already-null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsTextView = null;
    target.privacyTextView = null;
    target.faqTextView = null;
    target.copyrightTextView = null;

    // Removing the listeners releases the anonymous classes that hold the widget.
    termsView.setOnClickListener(null);
    termsView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    faqView.setOnClickListener(null);
    faqView = null;
  }
}
