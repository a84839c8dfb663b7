/*
 * Robolectric tests of ParamsActivity, opened for result from the main screen through the Screens
 * helpers, against the shared StandInServer from AppHost. The server keeps notification values per
 * messaging token and key, such as "meteo" and "astro", and the tests poll them with waitFor
 * because sending is asynchronous. Preference taps are checked in the default shared preferences
 * and, once the result is returned, in the main screen's tab and WebView. The weather popup is
 * driven through its view ids, with HostGeocoder and the location manager's shadow answering for
 * the position.
 */
package com.calrinix.portail.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.R;
import com.calrinix.portail.services.GeocoderService;
import com.calrinix.portail.ui.adapter.MainTabPagerAdapter;
import com.calrinix.portail.util.PreferencesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StandInServer;

import static com.calrinix.portail.ui.activity.Screens.mainScreen;
import static com.calrinix.portail.ui.activity.Screens.params;
import static com.calrinix.portail.ui.activity.Screens.tapPreference;
import static com.calrinix.portail.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notification parameters, started for result by the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ParamsActivityTest {

    /** The host's geocoder: the phone finds the place of any position. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Ignores the coordinates and maxResults and answers one address whose locality is Annecy,
         * so the weather test expects that city whatever position it sets.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.FRANCE);
            address.setLocality("Annecy");
            return Collections.singletonList(address);
        }
    }

    /**
     * Depth-first search: a WebView matches when its shadow's last loaded URL equals url, a group
     * matches when any descendant does, and any other view never matches. The instanceof test in
     * the loop condition gives non-groups zero iterations.
     */
    private static boolean loads(View view, String url) {
        if (view instanceof WebView) {
            return url.equals(shadowOf((WebView) view).getLastLoadedUrl());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (loads(((ViewGroup) view).getChildAt(i), url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the weather popup from its preference and returns the dialog under its tag; the tests
     * treat a null from Screens.dialog as closed.
     */
    private static Dialog weather(ParamsActivity params) throws InterruptedException {
        tapPreference(params, "Weather");
        return Screens.dialog(params, "MeteoPopUpDialog");
    }

    @Test
    public void oneSwitchPerServerParameterTheTypedCityIsSentAndTheOperatorMenuOpensInTheHomeTab() throws Exception {
        StandInServer server = AppHost.server();
        MainActivity main = mainScreen();
        ParamsActivity params = params(main);
        List<String> texts = AppHost.visibleTexts(params.getWindow().getDecorView());
        // The operator menu link must be the second visible text; on failure the message shows the
        // whole list.
        assertEquals(texts.toString(), "Operator menu", texts.get(1));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Notifications", "News and offers", "Daily horoscope", "Weather")));

        Dialog weather = weather(params);
        ((TextView) weather.findViewById(R.id.my_city_ed)).setText("Grenoble");
        AppHost.click(weather.findViewById(R.id.fragment_meteo_mycity_ok_button));
        // Values on the server are keyed by this token, so the typed city is looked up under it.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(waitFor(() -> "Grenoble".equals(server.getNotifValue(token, "meteo"))));
        assertTrue(waitFor(() -> Screens.dialog(params, "MeteoPopUpDialog") == null));
        // Besides the popup, the most recently created dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ArrayList<View> link = new ArrayList<>();
        params.getWindow().getDecorView().findViewsWithText(link, "Operator menu", View.FIND_VIEWS_WITH_TEXT);
        AppHost.click(link.get(0));
        // Returning params' result makes the main screen load the operator menu URL in a WebView
        // while it stays on tab 0, and a pause and resume must keep that page loaded.
        Screens.returnResult(main, params);
        assertTrue(waitFor(() -> loads(main.getWindow().getDecorView(), "http://wap.bouygtel.fr/gprs/mn/wapmymenu.cgi")));
        assertEquals(0, main.mainViewPager.getCurrentItem());
        AppHost.pauseAndResume(main);
        assertTrue(loads(main.getWindow().getDecorView(), "http://wap.bouygtel.fr/gprs/mn/wapmymenu.cgi"));
    }

    @Test
    public void horoscopeOnReturnsToTheHoroscopeTabOffTellsTheServerAndNewsIsOnlyStored() throws Exception {
        StandInServer server = AppHost.server();
        MainActivity main = mainScreen();
        ParamsActivity params = params(main);
        tapPreference(params, "News and offers");
        // The default is false, so true can only come from the tap.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(params).getBoolean("info", false));
        tapPreference(params, "Daily horoscope");
        // Turning the horoscope on stores no "astro" key; instead, the main screen switches to the
        // tab whose root selection's API string is "lifestyle".
        assertFalse(PreferenceManager.getDefaultSharedPreferences(params).contains("astro"));
        Screens.returnResult(main, params);
        MainTabPagerAdapter tabs = (MainTabPagerAdapter) main.mainViewPager.getAdapter();
        assertEquals("lifestyle", tabs.getRootSelections().get(main.mainViewPager.getCurrentItem()).getType().getApiString());

        // Stores an active horoscope setting so the next tap turns it off.
        PreferencesUtil.saveAstroNotif(main, 7, true);
        ParamsActivity again = params(main);
        tapPreference(again, "Daily horoscope");
        // Turning it off keeps the screen open, resets the stored value to -1 and sends "false"
        // for "astro" under the token.
        assertFalse(again.isFinishing());
        assertEquals(-1, PreferencesUtil.getAstroNotif(again));
        assertTrue(waitFor(() -> "false".equals(server.getNotifValue(PreferencesUtil.getFCMToken(again), "astro"))));
    }

    @Test
    @Config(shadows = HostGeocoder.class)
    public void theWeatherPopupSendsNoEmptyCityAndSendsTheCityOfTheHostsLocation() throws Exception {
        StandInServer server = AppHost.server();
        ParamsActivity params = params(mainScreen());
        // The "meteo" value taken before any click must still be there after both OK buttons are
        // pressed with no city typed and no place found.
        String token = PreferencesUtil.getFCMToken(params);
        String before = server.getNotifValue(token, "meteo");
        Dialog weather = weather(params);
        AppHost.click(weather.findViewById(R.id.fragment_meteo_mycity_ok_button));
        AppHost.click(weather.findViewById(R.id.fragment_meteo_localise_ok_button));
        // A condition that never holds runs the looper for the full second, giving any request
        // time to reach the server before the value is compared.
        AppHost.runUntil(() -> false, 1000);
        assertEquals(before, server.getNotifValue(token, "meteo"));
        assertNotNull(Screens.dialog(params, "MeteoPopUpDialog"));

        LocationManager locations = (LocationManager) params.getSystemService(Context.LOCATION_SERVICE);
        // With the network provider enabled, the first tap asks for the location permission;
        // granting it and delivering the result must register a location listener.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        AppHost.click(weather.findViewById(R.id.localise_me));
        ShadowActivity.PermissionsRequest asked = shadowOf(params).getLastRequestedPermission();
        shadowOf(params.getApplication()).grantPermissions(asked.requestedPermissions);
        params.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(shadowOf(locations).getRequestLocationUpdateListeners().isEmpty());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.9);
        here.setLongitude(6.12);
        // With a last known position set, the second tap starts GeocoderService, which Robolectric
        // only records, so its intent is built and handled here.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AppHost.click(weather.findViewById(R.id.localise_me));
        Robolectric.buildIntentService(GeocoderService.class, shadowOf(params.getApplication()).getNextStartedService()).create().handleIntent();
        AppHost.runUntil(() -> true, 0);
        // The label shows HostGeocoder's city, and the OK button beside it sends that city.
        assertEquals("Annecy", ((TextView) weather.findViewById(R.id.localise_me)).getText().toString());
        AppHost.click(weather.findViewById(R.id.fragment_meteo_localise_ok_button));
        assertTrue(waitFor(() -> "Annecy".equals(server.getNotifValue(token, "meteo"))));
        assertTrue(waitFor(() -> Screens.dialog(params, "MeteoPopUpDialog") == null));
        // No progress dialog among all dialogs shown in the test may still be showing, and every
        // location listener must be removed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        assertEquals(Collections.emptyList(), shadowOf(locations).getRequestLocationUpdateListeners());
    }
}
