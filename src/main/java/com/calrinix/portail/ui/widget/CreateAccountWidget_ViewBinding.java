/*
 * Binds CreateAccountWidget's view fields and click handlers. The constructor looks up each
 * @BindView id inside the source view, checks it against the declared type and assigns it to the
 * target. It attaches click listeners that forward the birthday field and sign-up button clicks to
 * the widget's handler methods. unbind nulls every field and removes those listeners; it may run
 * only once per binding.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.calrinix.portail.R;

public class CreateAccountWidget_ViewBinding implements Unbinder {
  private CreateAccountWidget target;

  /**
   * Held so unbind can detach the listener even after the widget's own field has been nulled.
   */
  private View birthdayTextView;

  private View signUpButtonView;

  @UiThread
  public CreateAccountWidget_ViewBinding(CreateAccountWidget target) {
    // Uses the widget as its own search root, which fits because it inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public CreateAccountWidget_ViewBinding(final CreateAccountWidget target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type; the quoted text names
    // the field in that exception message.
    target.firstnameText = Utils.findRequiredViewAsType(source, R.id.firstnameText, "field 'firstnameText'", FormEditText.class);
    target.lastnameText = Utils.findRequiredViewAsType(source, R.id.lastnameText, "field 'lastnameText'", FormEditText.class);
    view = Utils.findRequiredView(source, R.id.birthdayText, "field 'birthdayText' and method 'onBirthdayListener'");
    target.birthdayText = Utils.castView(view, R.id.birthdayText, "field 'birthdayText'", FormEditText.class);
    birthdayTextView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been processed, so a double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayListener(p0);
      }
    });
    target.emailText = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'emailText'", FormEditText.class);
    target.sexRadioGroup = Utils.findRequiredViewAsType(source, R.id.sexRadioGroup, "field 'sexRadioGroup'", RadioGroup.class);
    target.manRadioButton = Utils.findRequiredViewAsType(source, R.id.manRadioButton, "field 'manRadioButton'", RadioButton.class);
    target.womanRadioButton = Utils.findRequiredViewAsType(source, R.id.womanRadioButton, "field 'womanRadioButton'", RadioButton.class);
    target.newsCalrinixCheckbox = Utils.findRequiredViewAsType(source, R.id.newsCalrinixCheckbox, "field 'newsCalrinixCheckbox'", CheckBox.class);
    target.newsPartenairCheckbox = Utils.findRequiredViewAsType(source, R.id.newsPartenairCheckbox, "field 'newsPartenairCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.signUpButton, "field 'signUpButton' and method 'onSignupListener'");
    target.signUpButton = Utils.castView(view, R.id.signUpButton, "field 'signUpButton'", Button.class);
    signUpButtonView = view;
    // The same debouncing keeps a double tap from sending two sign-up requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignupListener(p0);
      }
    });
    target.policyUserView = Utils.findRequiredViewAsType(source, R.id.policyUserView, "field 'policyUserView'", ExpandableTextView.class);
    target.firstNameView = Utils.findRequiredViewAsType(source, R.id.firstNameView, "field 'firstNameView'", TextView.class);
    target.lastnameView = Utils.findRequiredViewAsType(source, R.id.lastnameView, "field 'lastnameView'", TextView.class);
    target.birthdayView = Utils.findRequiredViewAsType(source, R.id.birthdayView, "field 'birthdayView'", TextView.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.emailView, "field 'emailView'", TextView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.sexView, "field 'sexView'", TextView.class);
    target.newsCalrinixView = Utils.findRequiredViewAsType(source, R.id.newsCalrinixView, "field 'newsCalrinixView'", TextView.class);
    target.newsPartenairView = Utils.findRequiredViewAsType(source, R.id.newsPartenairView, "field 'newsPartenairView'", TextView.class);
    target.requireText = Utils.findRequiredViewAsType(source, R.id.requireText, "field 'requireText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountWidget target = this.target;
    // A second unbind fails here, because the line below clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.firstnameText = null;
    target.lastnameText = null;
    target.birthdayText = null;
    target.emailText = null;
    target.sexRadioGroup = null;
    target.manRadioButton = null;
    target.womanRadioButton = null;
    target.newsCalrinixCheckbox = null;
    target.newsPartenairCheckbox = null;
    target.signUpButton = null;
    target.policyUserView = null;
    target.firstNameView = null;
    target.lastnameView = null;
    target.birthdayView = null;
    target.emailView = null;
    target.sexView = null;
    target.newsCalrinixView = null;
    target.newsPartenairView = null;
    target.requireText = null;

    // Removing the listeners stops the views from calling back into a widget whose fields are now
    // null.
    birthdayTextView.setOnClickListener(null);
    birthdayTextView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
  }
}
