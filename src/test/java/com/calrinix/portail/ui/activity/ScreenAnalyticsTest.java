/*
 * Checks what the launch path reports to analytics: opening the main screen through the splash
 * screen and switching to the second tab. Google Analytics hits are read back from the log lines
 * the trackers write, and Firebase events from the Firebase instance's list of logged events. The
 * Firebase count is taken before anything opens, so only events from this run are compared, and
 * the two lists show that a tab change reaches Google Analytics but not Firebase.
 */
package com.calrinix.portail.ui.activity;

import android.os.Bundle;
import android.util.Pair;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the screens report to the analytics stand-ins (a checked purchase: BillingTest). */
@RunWith(RobolectricTestRunner.class)
public class ScreenAnalyticsTest {

    /** The hits the Google Analytics trackers were sent, as they log them. */
    private static List<String> googleHits() {
        List<String> hits = new ArrayList<>();
        // Only entries under the GATracker tag count, and they stay in logging order, which the
        // position-based asserts below rely on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GATracker")) {
            hits.add(item.msg);
        }
        return hits;
    }

    /** The Firebase events logged from the given one on, as "name item" pairs. */
    private static List<String> firebaseEventsFrom(int first) {
        List<String> events = new ArrayList<>();
        List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(CalrinixApplication.get()).getLoggedEvents();
        // The subList drops earlier events: with 4 logged before the test and 6 after, first = 4
        // keeps only events 4 and 5.
        for (Pair<String, Bundle> event : logged.subList(first, logged.size())) {
            // The item name falls back to the item id when the bundle has no name.
            events.add(event.first + " " + event.second.getString(FirebaseAnalytics.Param.ITEM_NAME, event.second.getString(FirebaseAnalytics.Param.ITEM_ID)));
        }
        return events;
    }

    private static int firebaseCount() {
        return FirebaseAnalytics.getInstance(CalrinixApplication.get()).getLoggedEvents().size();
    }

    @Test
    public void activitiesReportToGoogleAnalyticsAndFirebaseAndTabsToGoogleAnalyticsOnly() throws Exception {
        // This is counted before the main screen opens, so the splash screen's event falls inside
        // the range read later.
        int first = firebaseCount();
        MainActivity main = AppHost.openMain();
        main.mainViewPager.setCurrentItem(1); // the ringtones tab
        // The condition never holds, so the wait only ends at its 300 limit, which gives the tab
        // switch time to report.
        AppHost.runUntil(() -> false, 300);

        List<String> hits = googleHits();
        assertEquals(3, hits.size());
        assertTrue(hits.get(0), hits.get(0).contains("&cd=SplashScreenActivity"));
        assertTrue(hits.get(1), hits.get(1).contains("&cd=MainActivity"));
        assertTrue(hits.get(2), hits.get(2).contains("&cd=Category/Ringtones"));
        List<String> events = firebaseEventsFrom(first);
        // There are two events rather than three, because the Ringtones tab hit goes only to
        // Google Analytics.
        assertEquals(2, events.size());
        assertEquals("select_content SplashScreenActivity", events.get(0));
        assertEquals("select_content MainActivity", events.get(1));
    }
}
