package com.calrinix.portail.ui.activity;

import android.os.Bundle;
import android.util.Pair;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.controller.BusBillingHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbedor.lib.checkbilling.CellfishCheckBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: what the screens report to the analytics stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ScreenAnalyticsTest {

    /** The hits the Google Analytics trackers were sent, as they log them. */
    private static List<String> googleHits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GATracker")) {
            hits.add(item.msg);
        }
        return hits;
    }

    /** The Firebase events logged from the given one on, as "name item" pairs. */
    private static List<String> firebaseEventsFrom(int first) {
        List<String> events = new ArrayList<>();
        List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(CalrinixApplication.get()).getLoggedEvents();
        for (Pair<String, Bundle> event : logged.subList(first, logged.size())) {
            events.add(event.first + " " + event.second.getString(FirebaseAnalytics.Param.ITEM_NAME, event.second.getString(FirebaseAnalytics.Param.ITEM_ID)));
        }
        return events;
    }

    private static int firebaseCount() {
        return FirebaseAnalytics.getInstance(CalrinixApplication.get()).getLoggedEvents().size();
    }

    @Test
    public void activitiesReportToGoogleAnalyticsAndFirebaseAndTabsToGoogleAnalyticsOnly() throws Exception {
        int first = firebaseCount();
        MainActivity main = AppHost.openMain();
        main.mainViewPager.setCurrentItem(1); // the ringtones tab
        AppHost.runUntil(() -> false, 300);

        List<String> hits = googleHits();
        assertEquals(3, hits.size());
        assertTrue(hits.get(0), hits.get(0).contains("&cd=SplashScreenActivity"));
        assertTrue(hits.get(1), hits.get(1).contains("&cd=MainActivity"));
        assertTrue(hits.get(2), hits.get(2).contains("&cd=Category/Ringtones"));
        List<String> events = firebaseEventsFrom(first);
        assertEquals(2, events.size());
        assertEquals("select_content SplashScreenActivity", events.get(0));
        assertEquals("select_content MainActivity", events.get(1));
    }

    @Test
    public void aPurchaseCheckedAsPaidReportsItsTransactionToBoth() throws Exception {
        SettingsActivity settings = (SettingsActivity) AppHost.start(SettingsActivity.generateIntent(CalrinixApplication.get()));
        int first = firebaseCount();
        CellfishCheckBilling.setPaidPriceForTest(2.99);
        try {
            // the billing library hands the Play Store's answer to the app's handler
            new BusBillingHandler(settings.bus).onProductPurchased("credits_10", new TransactionDetails(new PurchaseInfo(
                    "{\"orderId\":\"GPA.1234\",\"productId\":\"credits_10\",\"purchaseToken\":\"t\",\"purchaseState\":0}", "signature")));
            assertTrue(AppHost.runUntil(() -> firebaseCount() > first, 5000));
        } finally {
            CellfishCheckBilling.setPaidPriceForTest(null);
        }

        assertEquals("ecommerce_purchase credits_10", firebaseEventsFrom(first).get(0));
        String hit = googleHits().get(googleHits().size() - 1);
        for (String field : new String[]{"&pa=purchase", "&ti=GPA.1234", "&pr1id=credits_10", "&pr1pr=2.99", "&pr1qt=1"}) {
            assertTrue(hit, hit.contains(field));
        }
    }
}
