/*
 * A LinearLayout sign-up form that inflates its own layout, labels its fields from the injected
 * string manager and, when an account is already saved in preferences, pre-fills every input from
 * it. Tapping the birthday field opens a date picker; the picked date is kept in myCalendar and
 * shown as dd/MM/yyyy. The sign-up button validates the four text fields and builds a MyAccount
 * with the birthdate converted to yyyy-MM-dd, gender "M" or "F" and each newsletter option "0" or
 * "1". It sends that account through MyAccountApi behind a progress dialog. An "OK" status saves
 * the account and posts to the bus, while a request error shows a popup.
 */
package com.calrinix.portail.ui.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.event.CreateAccountEvent;
import com.calrinix.portail.model.MyAccount;
import com.calrinix.portail.network.BaseResponse;
import com.calrinix.portail.network.MyAccountApi;
import com.calrinix.portail.ui.fragment.BaseDialogFragment;
import com.calrinix.portail.ui.fragment.ErrorPopupFragment;
import com.calrinix.portail.util.ApplicationUtil;
import com.calrinix.portail.util.HCNXLog;
import com.calrinix.portail.util.PreferencesUtil;
import com.squareup.otto.Bus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;

public class CreateAccountWidget extends LinearLayout {

    private static final String TAG = "CreateAccountWidget";

    /**
     * Seeds the date picker and receives its choice. It starts at the current date and is not set
     * from a pre-filled birthday, so the picker opens on today until the user picks a date.
     */
    private Calendar myCalendar = Calendar.getInstance();

    /**
     * Kept for dialogs, the picker and the error popup; showError casts it to Activity, so the
     * widget must be created with an Activity context.
     */
    private Context context;

    /**
     * Replaced on every showProgress call, so hideProgress can only dismiss the most recently
     * created dialog.
     */
    private ProgressDialog pd;

    /**
     * Stored and sent format; a value such as 1990-03-25 is displayed as 25/03/1990 in the input
     * format below.
     */
    private static final String dateFormatOutput = "yyyy-MM-dd";
    private static final String dateFormatInput  = "dd/MM/yyyy";

    @BindView(R.id.firstnameText)
    FormEditText firstnameText;

    @BindView(R.id.lastnameText)
    FormEditText lastnameText;

    @BindView(R.id.birthdayText)
    FormEditText birthdayText;

    @BindView(R.id.emailText)
    FormEditText emailText;

    @BindView(R.id.sexRadioGroup)
    RadioGroup sexRadioGroup;

    @BindView(R.id.manRadioButton)
    RadioButton manRadioButton;

    @BindView(R.id.womanRadioButton)
    RadioButton womanRadioButton;

    @BindView(R.id.newsCalrinixCheckbox)
    CheckBox newsCalrinixCheckbox;

    @BindView(R.id.newsPartenairCheckbox)
    CheckBox newsPartenairCheckbox;

    @BindView(R.id.signUpButton)
    Button signUpButton;

    @BindView(R.id.policyUserView)
    ExpandableTextView policyUserView;

    @Inject
    protected Bus bus;

    @Inject
    protected MyAccountApi myAccountApi;

    @Inject
    protected Database database;

    @Inject
    StringResourcesManager stringResourcesManager;

    @BindView(R.id.firstNameView)
    TextView firstNameView;

    @BindView(R.id.lastnameView)
    TextView lastnameView;

    @BindView(R.id.birthdayView)
    TextView birthdayView;

    @BindView(R.id.emailView)
    TextView emailView;

    @BindView(R.id.sexView)
    TextView sexView;

    @BindView(R.id.newsCalrinixView)
    TextView newsCalrinixView;

    @BindView(R.id.newsPartenairView)
    TextView newsPartenairView;

    @BindView(R.id.requireText)
    TextView requireText;

    // Response
    private static final String RESPONSE_SUCCESS = "OK";
    /**
     * Gender codes written into MyAccount; when reading back, only a case-insensitive "M" checks
     * the man button.
     */
    private static final String FEMALE_STRING = "F";
    private static final String MAN_STRING = "M";

    private MyAccount myAccount;

    private BaseDialogFragment.DialogListener listener;

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so the three values go straight into
     * myCalendar before the label is redrawn.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    public CreateAccountWidget(Context context) {
        super(context);
        init(context);
    }

    public CreateAccountWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CreateAccountWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21; every constructor ends
     * in init, so the widget works from code or XML.
     */
    public CreateAccountWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout to the widget, so the views exist before
        // binding.
        View view = inflate(context, R.layout.widget_create_account, this);
        // Injection must come before the label setup below, which calls stringResourcesManager.
        CalrinixApplication.get().getPortailComponent().inject(this);
        ButterKnife.bind(view, this);

        // Set background color
        setBackgroundResource(R.color.white);

        // mutate gives this field its own drawable, so the tint does not spread to other views
        // sharing the same background state.
        firstnameText.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.tab_indicator_color), PorterDuff.Mode.SRC_ATOP);
        lastnameText.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.tab_indicator_color), PorterDuff.Mode.SRC_ATOP);
        birthdayText.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.tab_indicator_color), PorterDuff.Mode.SRC_ATOP);
        emailText.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.tab_indicator_color), PorterDuff.Mode.SRC_ATOP);


        // Set text
        firstNameView.setText(stringResourcesManager.getString(context, R.string.first_name));
        lastnameView.setText(stringResourcesManager.getString(context, R.string.last_name));
        birthdayView.setText(stringResourcesManager.getString(context, R.string.birthday));
        emailView.setText(stringResourcesManager.getString(context, R.string.address_email));
        sexView.setText(stringResourcesManager.getString(context, R.string.sex));
        newsCalrinixView.setText(stringResourcesManager.getString(context, R.string.newsletters_calrinix));
        newsPartenairView.setText(stringResourcesManager.getString(context, R.string.newsletters_partenaires));
        manRadioButton.setText(stringResourcesManager.getString(context, R.string.man));
        womanRadioButton.setText(stringResourcesManager.getString(context, R.string.woman));
        signUpButton.setText(stringResourcesManager.getString(context, R.string.signup));
        // Set policy content
        String policyStr = stringResourcesManager.getString(context, R.string.policy_create_account);
        // Turns escaped angle brackets back into tags so fromHtml parses them, e.g. "&lt;b&gt;"
        // becomes "<b>".
        policyStr = policyStr.replace("&lt;", "<");
        policyStr = policyStr.replace("&gt;", ">");
        // The flag-taking fromHtml overload exists only from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // noinspection deprecation
            Html.fromHtml(policyStr);
            policyUserView.setText(Html.fromHtml(policyStr));
        } else {
            policyUserView.setText(Html.fromHtml(policyStr, Html.FROM_HTML_MODE_COMPACT));
        }

        requireText.setText(stringResourcesManager.getString(context, R.string.require_text));

        // Get MyAccount
        myAccount = PreferencesUtil.getMyAccount(context);
        // With no saved account the inputs stay empty and both newsletter boxes keep their layout
        // defaults.
        if (myAccount != null) {
            fillDataToLayout();
        }
    }

    public void setBusEvent(Bus bus) {
        this.bus = bus;
    }

    /**
     * Requires myAccount to be non-null; init only calls it after that check.
     */
    private void fillDataToLayout() {
        firstnameText.setText(myAccount.getFirstname());
        lastnameText.setText(myAccount.getName());

        // Stored birthdate is yyyy-MM-dd, displayed as dd/MM/yyyy
        String birthday = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormatOutput);
            SimpleDateFormat sdfF = new SimpleDateFormat(dateFormatInput);
            Date d = null;
            // A null or unparseable stored birthdate throws, is logged, and leaves the birthday
            // field empty instead of failing the form.
            d = sdf.parse(myAccount.getBirthdate());
            birthday = sdfF.format(d);
        } catch (Exception exx) {
            HCNXLog.e(TAG, "Wrong date format");
        }
        birthdayText.setText(birthday);

        emailText.setText(myAccount.getEmail());

        // Any gender other than "M" in any case, including null, selects the woman button.
        if (MAN_STRING.equalsIgnoreCase(myAccount.getGender())) {
            manRadioButton.setChecked(true);
            womanRadioButton.setChecked(false);
        } else {
            manRadioButton.setChecked(false);
            womanRadioButton.setChecked(true);
        }

        // Only the exact string "0" unchecks the box; "1", null or any other value leaves it
        // checked.
        if ("0".equalsIgnoreCase(myAccount.getOptionCalrinix())) {
            newsCalrinixCheckbox.setChecked(false);
        } else {
            newsCalrinixCheckbox.setChecked(true);
        }

        if ("0".equalsIgnoreCase(myAccount.getOptionPartner())) {
            newsPartenairCheckbox.setChecked(false);
        } else {
            newsPartenairCheckbox.setChecked(true);
        }

    }

    private void updateLabel() {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatInput, Locale.US);
        birthdayText.setText(sdf.format(myCalendar.getTime()));
    }

    @OnClick(R.id.birthdayText)
    public void onBirthdayListener(View view) {
        new DatePickerDialog(context, dateSetListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.signUpButton)
    public void onSignupListener(View view) {
        // Validate data before processing
        boolean allValid = true;
        FormEditText[] allFields = {firstnameText, lastnameText, birthdayText, emailText};

        for (FormEditText field : allFields) {
            // testValidity is evaluated before allValid, so every field is tested and shows its
            // own error even after an earlier one has failed.
            allValid = field.testValidity() && allValid;
        }

        // Validate data:
        if (allValid) {
            // Create MyAccount
            String genderText = MAN_STRING;
            // With neither button checked the gender stays "M".
            if (womanRadioButton.isChecked()) {
                genderText = FEMALE_STRING;
            }
            String calrinixOption = "0";
            if (newsCalrinixCheckbox.isChecked()) {
                calrinixOption = "1";
            }
            String partnerOption = "0";
            if (newsPartenairCheckbox.isChecked()) {
                partnerOption = "1";
            }

            // Displayed birthdate is dd/MM/yyyy, sent as yyyy-MM-dd
            String birthday = "";
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormatInput);
                SimpleDateFormat sdfF = new SimpleDateFormat(dateFormatOutput);
                Date d = null;
                // For example, "25/03/1990" becomes "1990-03-25". If the text does not parse,
                // birthday stays "" and the account is still built and sent.
                d = sdf.parse(birthdayText.getText().toString().trim());
                birthday = sdfF.format(d);
            } catch (Exception exx) {
                HCNXLog.e(TAG, "Wrong date format");
            }

            MyAccount myAccount = new MyAccount(firstnameText.getText().toString().trim(),
                    lastnameText.getText().toString().trim(),
                    genderText,
                    birthday,
                    emailText.getText().toString().trim(),
                    calrinixOption,
                    partnerOption,
                    "");
            // Send Backend server
            createAccount(myAccount, view);
        } else {
            // Shown in addition to the per-field errors that testValidity already displayed.
            Toast.makeText(view.getContext(), stringResourcesManager.getString(view.getContext(), R.string.create_account_valication_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgress() {
        pd = new ProgressDialog(getContext());
        pd.setIndeterminate(true);
        pd.show();
    }

    /**
     * Does nothing when no dialog was ever shown or it is already dismissed, so both result paths
     * can call it.
     */
    private void hideProgress() {
        if ((pd != null) && (pd.isShowing())) {
            pd.dismiss();
        }
    }

    /**
     * The request carries the device's Android ID. observeOn moves both callbacks to the main
     * thread before they touch the dialog and views. The empty error action passed to subscribe
     * consumes the error after doOnError has handled it, so RxJava does not raise a
     * missing-handler error.
     */
    private void createAccount(final MyAccount myAccount, final View view) {
        showProgress();
        myAccountApi.createAccount(ApplicationUtil.getAndroidId(context), myAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        hideProgress();
                        showError(context.getString(R.string.error_notif_post) + throwable.getMessage());
                    }
                })
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        hideProgress();
                        // The status comparison ignores case, so "ok" also counts as success.
                        if (RESPONSE_SUCCESS.equalsIgnoreCase(response.getStatus())) {
                            HCNXLog.w(TAG, "Create account SuccessFull: " + response.toString());

                            // Save my account to preference
                            PreferencesUtil.saveMyAccount(context, myAccount);

                            // Posts an event and then the clicked sign-up button view. Exceptions
                            // thrown while posting are caught and not rethrown.
                            if (null != bus) {
                                try {
                                    bus.post(new CreateAccountEvent("Test Data"));
                                    bus.post(view);
                                } catch (Exception e) {
                                }
                            }

                        } else {
                            // A non-OK status is only logged; the progress dialog is already
                            // hidden and no popup is shown.
                            HCNXLog.w(TAG, "Create account Fail: " + response.toString());
                        }
                    }
                }, Actions.empty());
    }

    private void initGeocoder(Location loc) {
    }

    /**
     * Shows the message through the Activity's framework fragment manager. Both listener callbacks
     * do nothing, so closing the popup has no further effect.
     */
    private void showError(String error) {
        Activity mActivity = (Activity) context;
        ErrorPopupFragment errorFragment = ErrorPopupFragment.newInstance(error);
        errorFragment.show(mActivity.getFragmentManager(), TAG);
        errorFragment.setErrorListener(new ErrorPopupFragment.ErrorListener() {
            @Override
            public void onOKClick() {
            }

            @Override
            public void onDismiss() {
            }
        });
    }
}
