/*
 * Checks the main activity's view pager as moved by its arrow and logo controls and by intents
 * delivered to an instance that is already running, each test opening the screen with
 * AppHost.openMain and then driving its views directly; the popup under the "MainActivity" tag is
 * the account-creation dialog shown at start.
 */
package com.calrinix.portail.ui.activity;

import android.webkit.WebView;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.R;
import com.calrinix.portail.ui.fragment.CreateAccountPopUpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: its tab controls, the start popup and its extras. The account button, the burger menu and
 * the parameters screen's result are tested with the screens they open (MyAccountActivityTest,
 * SettingsAndTermsTest, ParamsActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startPopupArrowsAndLogo() throws Exception {
        MainActivity main = AppHost.openMain();
        assertTrue(main.getFragmentManager().findFragmentByTag("MainActivity") instanceof CreateAccountPopUpDialog);

        // From page 0, right, right, left goes 0 to 1 to 2 to 1, so the check on page 1 proves
        // each arrow moves exactly one page.
        AppHost.click(main.findViewById(R.id.rightArrowImg));
        AppHost.click(main.findViewById(R.id.rightArrowImg));
        AppHost.click(main.findViewById(R.id.leftArrowImg));
        assertEquals(1, main.mainViewPager.getCurrentItem());
        // The logo goes back to page 0 from whatever page is current.
        AppHost.click(main.findViewById(R.id.homeLogoCalrinix));
        assertEquals(0, main.mainViewPager.getCurrentItem());
    }

    @Test
    public void extrasOfARunningMainScreenChooseTheTabOrLoadTheHomeTab() throws Exception {
        MainActivity main = AppHost.openMain();
        WebView home = main.findViewById(R.id.home_tab_webview);

        // The "game" extra of a new intent selects page 3 at once.
        main.onNewIntent(MainActivity.generateIntent(main, "game"));
        assertEquals(3, main.mainViewPager.getCurrentItem());
        // An "image" extra with a URL first selects page 2; only after time passes does the pager
        // go back to page 0 with the home web view loading that URL.
        main.onNewIntent(MainActivity.generateIntent(main, "image", "http://example.org/pushed"));
        assertEquals(2, main.mainViewPager.getCurrentItem());
        AppHost.passTime(1000);
        assertEquals(0, main.mainViewPager.getCurrentItem());
        assertEquals("http://example.org/pushed", shadowOf(home).getLastLoadedUrl());
    }
}
