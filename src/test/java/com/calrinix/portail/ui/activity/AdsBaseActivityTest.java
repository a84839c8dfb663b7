/*
 * Checks that a bare subclass of AdsBaseActivity, the nested AdScreen, works with the SolteBex
 * SDK. The running-factory count rises by one while the screen is set up and falls back on
 * destroy. Exactly one interstitial request with the unit path "/YOUR_MNG_APP_ID/banner" is
 * recorded. Counts are read before setup, so the checks are relative to whatever earlier tests
 * left.
 */
package com.calrinix.portail.ui.activity;

import com.soltebex.SolteBexFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A screen based on AdsBaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdsBaseActivityTest {

    /** A host program's screen. */
    public static class AdScreen extends AdsBaseActivity {
    }

    @Test
    public void aScreenBasedOnAdsBaseActivityRequestsOneInterstitialFromTheInitialisedSdk() {
        int before = SolteBexFactory.getInterstitialRequests().size();
        int running = SolteBexFactory.getNumberOfRunningFactory();
        ActivityController<AdScreen> screen = Robolectric.buildActivity(AdScreen.class).setup();
        assertEquals(running + 1, SolteBexFactory.getNumberOfRunningFactory());
        screen.destroy();
        assertEquals(running, SolteBexFactory.getNumberOfRunningFactory());

        assertTrue(SolteBexFactory.isInitialized());
        List<String> requests = SolteBexFactory.getInterstitialRequests();
        assertEquals(before + 1, requests.size());
        // The list grew by one, so index before holds the request this screen made.
        assertEquals("/YOUR_MNG_APP_ID/banner", requests.get(before));
    }
}
