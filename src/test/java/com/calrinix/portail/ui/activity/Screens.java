package com.calrinix.portail.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.ui.fragment.ErrorPopupFragment;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the account and settings screens, for their tests. */
final class Screens {

    private Screens() {
    }

    /** The main screen, opened from the launcher against the server at {@code baseUrl}. */
    static MainActivity mainScreen(String baseUrl) throws Exception {
        System.setProperty(CalrinixApplication.SERVER_PROPERTY, baseUrl);
        return AppHost.openMain();
    }

    static MainActivity mainScreen() throws Exception {
        return mainScreen(AppHost.server().getBaseUrl());
    }

    /** Starts the activity that {@code from} started. */
    static Activity next(Activity from) {
        return AppHost.start(shadowOf(from).getNextStartedActivity());
    }

    static boolean waitFor(AppHost.Condition done) throws InterruptedException {
        return AppHost.runUntil(done, 10000);
    }

    static List<String> texts(Dialog dialog) {
        return AppHost.visibleTexts(dialog.getWindow().getDecorView());
    }

    static Dialog dialog(Activity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /** Taps the row of a list dialog (MaterialDialog) or of the burger menu that shows {@code text}. */
    static void tapRow(RecyclerView list, String text) throws InterruptedException {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.visibleTexts(list.getChildAt(i)).contains(text)) {
                AppHost.click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(text + " not in " + AppHost.visibleTexts(list));
    }

    static void pick(String text) throws InterruptedException {
        tapRow(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), text);
    }

    /** Opens the burger menu of the main screen and taps one of its items. */
    static Activity menu(MainActivity main, String item) throws InterruptedException {
        AppHost.click(main.findViewById(R.id.menuRightBtn));
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        tapRow((RecyclerView) menu.getContentView().findViewById(R.id.popup_menu_recyclerview), item);
        return next(main);
    }

    /** The parameters screen, started for result by the main screen as its request code says. */
    static ParamsActivity params(MainActivity main) {
        main.startActivityForResult(ParamsActivity.generateIntent(main), ParamsActivity.REQUEST_CODE);
        return (ParamsActivity) next(main);
    }

    /** Hands the parameters screen's result back to the main screen, and lets its delayed work run. */
    static void returnResult(MainActivity main, ParamsActivity params) throws InterruptedException {
        assertTrue(params.isFinishing());
        shadowOf(main).receiveResult(params.getIntent(), shadowOf(params).getResultCode(), shadowOf(params).getResultIntent());
        AppHost.passTime(1000);
    }

    /** Taps the preference titled {@code title} in the parameters list. */
    static void tapPreference(Activity params, String title) throws InterruptedException {
        ListView list = params.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.preference.Preference) list.getAdapter().getItem(i)).getTitle()))) {
                shadowOf(list).performItemClick(i);
                AppHost.runUntil(() -> true, 0);
                return;
            }
        }
        throw new AssertionError(title);
    }

    /** The messages of the error popups an activity shows. */
    static List<String> errors(Activity activity) {
        List<String> messages = new ArrayList<>();
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof ErrorPopupFragment && fragment.getView() != null) {
                messages.add(((TextView) fragment.getView().findViewById(R.id.fragment_error_message)).getText().toString());
            }
        }
        return messages;
    }

    /** Types the four sign-up fields (the birthday as the date picker writes it). */
    static void fill(View form, String firstName, String lastName, String birthday, String email) {
        ((TextView) form.findViewById(R.id.firstnameText)).setText(firstName);
        ((TextView) form.findViewById(R.id.lastnameText)).setText(lastName);
        ((TextView) form.findViewById(R.id.birthdayText)).setText(birthday);
        ((TextView) form.findViewById(R.id.emailText)).setText(email);
    }
}
