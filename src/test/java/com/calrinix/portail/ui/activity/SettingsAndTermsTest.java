/*
 * Drives the settings and terms screens from the main screen's burger menu. The settings test
 * flips the notifications switch, checks that the stored preference changed, and checks that a
 * freshly started copy of the screen reads it back. It then opens the subscriptions dialog, taps
 * its first row, and expects the dialog gone and a payment started, as checked by
 * ProductActivityTest. The terms test compares every visible text with the terms text the server
 * returns.
 */
package com.calrinix.portail.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.R;
import com.calrinix.portail.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.calrinix.portail.ui.activity.Screens.mainScreen;
import static com.calrinix.portail.ui.activity.Screens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and terms, from the main screen's burger menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndTermsTest {

    @Test
    public void settingsStoreTheNotificationsSwitchAndTheSubscriptionListStartsThePayment() throws Exception {
        MainActivity main = mainScreen();
        // menu taps the item and returns whichever activity that tap started, so the type check
        // below is what proves the item's target.
        Activity settings = menu(main, "My profile");
        assertTrue(settings instanceof SettingsActivity);
        assertEquals("Settings", ((SettingsActivity) settings).toolbarTitle.getText().toString());
        assertEquals(Arrays.asList("My account", "Notifications", "No", "Yes", "My subscriptions"),
                AppHost.visibleTexts(settings.findViewById(R.id.settings_title).getRootView()).subList(1, 6));
        // The switch starts activated, meaning notifications are on before the tap.
        assertTrue(settings.findViewById(R.id.widget_switch_image).isActivated());
        AppHost.click(settings.findViewById(R.id.widget_switch_image));
        assertTrue(PreferencesUtil.isNotificationsDisabled(settings));
        // A second instance started from the same intent shows the switch off, which proves the
        // screen reads the stored value rather than keeping it in memory.
        assertFalse(AppHost.start(settings.getIntent()).findViewById(R.id.widget_switch_image).isActivated());

        AppHost.click(settings.findViewById(R.id.settingsSubscription));
        Dialog list = Screens.dialog(settings, "subscriptions");
        assertEquals(Arrays.asList("Manage my subscriptions", "Manage my subscriptions"), Screens.texts(list));
        shadowOf((ListView) list.findViewById(R.id.fragment_subscription_list)).performItemClick(0);
        AppHost.runUntil(() -> true, 0);
        // The tag lookup returns null once the fragment is gone, so tapping a row must have
        // dismissed the dialog.
        assertNull(Screens.dialog(settings, "subscriptions"));
        ProductActivityTest.assertPaymentStarted((SettingsActivity) settings);
    }

    @Test
    public void termsShowTheTermsTextFromTheServersTranslations() throws Exception {
        Activity terms = menu(mainScreen(), "Terms and conditions");
        assertTrue(terms instanceof TermsAndConditionsActivity);
        assertEquals(Arrays.asList("Terms and conditions", "Terms of use\n\nContent is for personal use on this device."
                        + " Subscriptions renew each month until cancelled."),
                AppHost.visibleTexts(terms.findViewById(R.id.terms_textview).getRootView()));
    }
}
