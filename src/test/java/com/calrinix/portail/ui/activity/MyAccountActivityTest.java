/*
 * Walks the account screen opened by the main screen's account button and the sign-up form of the
 * start popup, checking what PreferencesUtil keeps, what the server records for the device's
 * notification token and customer id, and which dialogs, toasts and intents appear. The Screens
 * helpers open screens, fill forms, pick dialog items and poll until a condition holds. The last
 * test points the app at a server that is stopped straight away and checks that each failing
 * request ends in its error popup, with every uncaught exception collected rather than lost.
 */
package com.calrinix.portail.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.model.MyAccount;
import com.calrinix.portail.ui.widget.ExpandableTextView;
import com.calrinix.portail.util.ApplicationUtil;
import com.calrinix.portail.util.PreferencesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StandInServer;

import static com.calrinix.portail.ui.activity.Screens.fill;
import static com.calrinix.portail.ui.activity.Screens.mainScreen;
import static com.calrinix.portail.ui.activity.Screens.next;
import static com.calrinix.portail.ui.activity.Screens.pick;
import static com.calrinix.portail.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account and sign-up, from the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String prefix) throws InterruptedException {
        // Matches by prefix, so an error message with more text after the expected one still
        // counts; false if waitFor gives up before any message matches.
        return waitFor(() -> Screens.errors(activity).stream().anyMatch(message -> message.startsWith(prefix)));
    }

    private static Activity myAccount(MainActivity main) throws InterruptedException {
        AppHost.click(main.findViewById(R.id.myAccountBtn));
        // next returns the activity the main screen started from the button click.
        return next(main);
    }

    @Test
    public void accountButtonOpensMyAccountWhereCountryAndLanguageArePickedByNameStoredAndSent() throws Exception {
        StandInServer server = AppHost.server();
        Activity account = myAccount(mainScreen());
        assertEquals("My account", ((MyAccountActivity) account).getScreenTitle());
        ExpandableTextView policy = account.findViewById(R.id.policyUserView);
        String trimmed = policy.getText().toString();
        AppHost.click(policy);
        // The policy starts trimmed and expands on a tap; the trimmed form is the first 80
        // characters of the full text plus ELLIPSIS, e.g. a 200-character policy shows 80
        // characters and the ellipsis before the tap.
        assertEquals(policy.getText().toString().substring(0, 80) + policy.ELLIPSIS, trimmed);
        // With nothing stored yet, the screen shows "Other" and "English".
        assertEquals("Other", text(account, R.id.valueCountryView));
        assertEquals("English", text(account, R.id.valueLangueView));

        AppHost.click(account.findViewById(R.id.changeCountryLayout));
        assertEquals(Arrays.asList("Choose your country", "France", "Belgique", "Suisse", "Luxembourg"),
                Screens.texts(ShadowDialog.getLatestDialog()));
        pick("France");
        assertEquals("France", text(account, R.id.valueCountryView));
        // The name picked is stored as its country code.
        assertEquals("FR", PreferencesUtil.getCountry(account));
        String token = FirebaseInstanceId.getInstance().getToken();
        // The server's notification locale is country code, underscore, language code: picking the
        // country gives "FR_en" while the language is still English, and picking French later
        // gives "FR_fr"; both are sent asynchronously, hence waitFor.
        assertTrue(waitFor(() -> "FR_en".equals(server.getNotifLocale(token, "info"))));

        AppHost.click(account.findViewById(R.id.changeLanguageLayout));
        pick("Français");
        assertEquals("Français", text(account, R.id.valueLangueView));
        assertEquals("fr", PreferencesUtil.getLanguage(account));
        // Changing the language toasts that the app must restart.
        assertEquals(account.getString(R.string.require_restart_app), ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> "FR_fr".equals(server.getNotifLocale(token, "info"))));
        assertEquals("true", server.getNotifValue(token, "info"));

        AppHost.click(account.findViewById(R.id.settingsSubscription));
        // Without phone-state permission or SIM data, the subscription button opens Google's
        // subscription page directly, with no choice dialog.
        assertEquals("https://wallet.google.com/manage/#subscriptions", shadowOf(account).getNextStartedActivity().getDataString());
    }

    @Test
    public void storedCodesShowTheirNamesTheSameLanguageAgainChangesNothingAndAFrenchOperatorIsOfferedItsPage() throws Exception {
        MainActivity main = mainScreen();
        // Codes stored before the screen opens are shown by their names.
        PreferencesUtil.saveCountry(main, "BE");
        PreferencesUtil.saveLanguage(main, "fr");
        Activity account = myAccount(main);
        assertEquals("Belgique", text(account, R.id.valueCountryView));
        assertEquals("Français", text(account, R.id.valueLangueView));
        AppHost.click(account.findViewById(R.id.changeLanguageLayout));
        pick("Français");
        // Picking the language already stored shows no toast, so the restart notice comes only
        // with a real change.
        assertNull(ShadowToast.getLatestToast());

        // Phone-state permission plus the SIM serial and operator code set here make the
        // subscription button offer a choice.
        shadowOf(account.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) account.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimSerialNumber("89330123456789012345");
        shadowOf(phone).setNetworkOperator("20801");
        AppHost.click(account.findViewById(R.id.settingsSubscription));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The choice has two entries; item 1 opens the operator's page instead of Google's.
        assertEquals(2, choice.getListView().getAdapter().getCount());
        shadowOf(choice).clickOnItem(1);
        assertEquals("http://achatm.orange.fr", shadowOf(account).getNextStartedActivity().getDataString());
    }

    @Test
    public void signUpInTheStartPopupCreatesTheAccountOnTheServerClosesThePopupAndPrefillsMyAccount() throws Exception {
        StandInServer server = AppHost.server();
        MainActivity main = mainScreen();
        // Screens.dialog finds the popup by its fragment tag and gives null once it is dismissed.
        Dialog popup = Screens.dialog(main, "MainActivity");
        assertTrue(Screens.texts(popup).contains("Create your account"));
        View form = popup.findViewById(R.id.createAccountPopupLayout);
        // fill takes first name, last name, birthdate and email in that order; the birthdate stays
        // empty here and comes from the picker.
        fill(form, "Ann", "Lee", "", "ann.lee@example.org");
        AppHost.click(form.findViewById(R.id.birthdayText));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so the 2 passed here comes back as month 03 in the
        // stored and shown birthdate.
        picker.updateDate(2001, 2, 9);
        AppHost.click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        AppHost.click(form.findViewById(R.id.womanRadioButton));
        AppHost.click(form.findViewById(R.id.newsPartenairCheckbox));
        AppHost.click(form.findViewById(R.id.signUpButton));

        // The popup closes only once sign-up has gone through.
        assertTrue(waitFor(() -> Screens.dialog(main, "MainActivity") == null));
        assertEquals(main.getString(R.string.create_account_success), ShadowToast.getTextOfLatestToast());
        MyAccount stored = PreferencesUtil.getMyAccount(main);
        // The birthdate is stored year-month-day and shown on the account screen as
        // day/month/year.
        assertEquals("2001-03-09", stored.getBirthdate());
        // The customer record is read straight from the server, keyed by the device's Android id.
        String url = server.getBaseUrl() + "/Services/Rest/server/service/Json/method/customer?client=" + ApplicationUtil.getAndroidId(main);
        try (Scanner answer = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\A" delimiter makes next() return the whole answer as one token.
            String onServer = answer.useDelimiter("\\A").next();
            // The woman radio button is sent as gender "F"; the answer is the assertion message so
            // a failure shows what the server holds.
            assertTrue(onServer, onServer.contains("\"email\":\"ann.lee@example.org\"") && onServer.contains("\"gender\":\"F\""));
        }

        Activity account = myAccount(main);
        assertEquals(Arrays.asList("Ann", "Lee", "09/03/2001", "ann.lee@example.org"), Arrays.asList(text(account, R.id.firstnameText),
                text(account, R.id.lastnameText), text(account, R.id.birthdayText), text(account, R.id.emailText)));
        assertTrue(((CompoundButton) account.findViewById(R.id.womanRadioButton)).isChecked());
        // Only the partner newsletter box was ticked in the popup, so the other box stays
        // unchecked.
        assertFalse(((CompoundButton) account.findViewById(R.id.newsCalrinixCheckbox)).isChecked());
        assertTrue(((CompoundButton) account.findViewById(R.id.newsPartenairCheckbox)).isChecked());
    }

    @Test
    public void theAccountFormSendsNothingUntilEachFieldIsValidThenConfirms() throws Exception {
        MainActivity main = mainScreen();
        // The start popup is closed first, so the account form used is the one on the account
        // screen.
        AppHost.click(Screens.dialog(main, "MainActivity").findViewById(R.id.closeDialogButton));
        Activity account = myAccount(main);
        String empty = account.getString(R.string.error_field_must_not_be_empty);
        View form = account.findViewById(R.id.createAccountWidget);
        List<Integer> fields = Arrays.asList(R.id.firstnameText, R.id.lastnameText, R.id.birthdayText, R.id.emailText);

        // An empty submit sets the empty-field error on each of the four fields and toasts the
        // validation error.
        AppHost.click(form.findViewById(R.id.signUpButton));
        for (int field : fields) {
            assertEquals(empty, String.valueOf(((TextView) form.findViewById(field)).getError()));
        }
        assertEquals(account.getString(R.string.create_account_valication_error), ShadowToast.getTextOfLatestToast());

        // The email has no domain part, so only that field is flagged next.
        fill(form, "Ann", "Lee", "09/03/2001", "ann.lee@");
        AppHost.click(form.findViewById(R.id.signUpButton));
        List<CharSequence> errors = new ArrayList<>();
        for (int field : fields) {
            errors.add(((TextView) form.findViewById(field)).getError());
        }
        assertEquals(Arrays.asList(null, null, null, account.getString(R.string.error_email_address_not_valid)),
                Arrays.asList(errors.get(0), errors.get(1), errors.get(2), String.valueOf(errors.get(3))));
        // The full second of waiting shows that the invalid form stored no account.
        AppHost.runUntil(() -> false, 1000);
        assertNull(PreferencesUtil.getMyAccount(account));

        ((TextView) form.findViewById(R.id.emailText)).setText("ann.lee@example.org");
        // Resetting clears the validation toast, so the wait below only ends on a toast from this
        // submit.
        ShadowToast.reset();
        AppHost.click(form.findViewById(R.id.signUpButton));
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(account.getString(R.string.create_account_success), ShadowToast.getTextOfLatestToast());
        assertEquals("ann.lee@example.org", PreferencesUtil.getMyAccount(account).getEmail());
    }

    @Test
    public void withTheServerGoneEachFailedRequestShowsItsErrorPopupAndNothingCrashes() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are collected instead of ending the run; the
        // previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Port 0 lets the system pick a free port; the server is only started to get a valid base
        // URL.
        StandInServer gone = StandInServer.start(0);
        try {
            MainActivity main = mainScreen(gone.getBaseUrl());
            // Stopped right after the main screen opens, so every later request fails to connect.
            gone.stop();
            String failed = main.getString(R.string.error_notif_post);

            Activity account = myAccount(main);
            AppHost.click(account.findViewById(R.id.changeCountryLayout));
            pick("Suisse");
            fill(account.findViewById(R.id.createAccountWidget), "Ann", "Lee", "09/03/2001", "ann.lee@example.org");
            AppHost.click(account.findViewById(R.id.signUpButton));
            assertTrue(shows(account, failed));

            ParamsActivity params = Screens.params(main);
            Screens.tapPreference(params, "Weather");
            Dialog weather = Screens.dialog(params, "MeteoPopUpDialog");
            ((TextView) weather.findViewById(R.id.my_city_ed)).setText("Arles");
            AppHost.click(weather.findViewById(R.id.fragment_meteo_mycity_ok_button));
            assertTrue(shows(params, failed));
            // The weather request's progress dialog must not stay showing after the failure.
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof ProgressDialog && shown.isShowing()));

            // A sign stored before the settings screen opens makes tapping Daily horoscope start a
            // request, which fails the same way.
            PreferencesUtil.saveAstroNotif(main, 4, true);
            ParamsActivity again = Screens.params(main);
            Screens.tapPreference(again, "Daily horoscope");
            assertTrue(shows(again, failed));
            // The list is checked last so a crash in any of the three flows fails the test.
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Stopping again covers a failure before the first stop; the server property is
            // pointed back at the shared server so later tests reach it.
            gone.stop();
            Thread.setDefaultUncaughtExceptionHandler(before);
            System.setProperty(CalrinixApplication.SERVER_PROPERTY, AppHost.server().getBaseUrl());
        }
    }
}
