/*
 * Places the banner fragment in a freshly set-up FragmentActivity and waits through
 * AppHost.runUntil until the banner container has exactly one child. It then converts the ads
 * layout's pixel height to dp under each test's device qualifiers. Another test clears the ad
 * SDK's static initialized flag so that the fragment starts before the SDK is ready. It then
 * initializes the SDK twice, once with the screen alive and once after the screen is destroyed. A
 * finally block puts the flag and listener back, so later tests see an initialized SDK.
 */
package com.calrinix.portail.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.R;
import com.calrinix.portail.model.BTConstants;
import com.soltebex.SolteBexFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The banner fragment, placed in a screen of the host, shows a banner of the device's height once the ad SDK is ready. */
@RunWith(RobolectricTestRunner.class)
public class AdsBannerFragmentTest {

    /** A host screen with the fragment placed in it, as a host screen would. */
    private static ActivityController<FragmentActivity> withBanner() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its views can be looked up as soon as
        // this returns.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdsBannerFragment.newInstance(null)).commitNow();
        return host;
    }

    /** Gives the banner area's height in dp once the banner is in. */
    private static int bannerHeightDp() throws Exception {
        FragmentActivity host = withBanner().get();
        final View adsLayout = host.findViewById(R.id.adsLayout);
        final ViewGroup container = host.findViewById(R.id.bannerContainer);
        assertTrue(AppHost.runUntil(() -> container.getChildCount() == 1, 5000));
        assertEquals(View.VISIBLE, container.getVisibility());
        // Pixels divided by density give dp. For example, 100 px at xhdpi (density 2) rounds to
        // 50, and 90 px at mdpi (density 1) stays 90.
        return Math.round(adsLayout.getLayoutParams().height / host.getResources().getDisplayMetrics().density);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPhoneGetsA50dpBannerInItsContainer() throws Exception {
        assertEquals(50, bannerHeightDp());
    }

    @Test
    public void aBannerComesOnceTheSdkIsReadyAndAFragmentGoneIsNotTold() throws Exception {
        try {
            // With the flag cleared, the fragment created next finds the SDK not ready, so the
            // banner can only arrive through the initialize call below.
            ReflectionHelpers.setStaticField(SolteBexFactory.class, "initialized", false);
            ViewGroup container = withBanner().get().findViewById(R.id.bannerContainer);
            SolteBexFactory.initialize(RuntimeEnvironment.getApplication(), BTConstants.APP_ID);
            assertTrue(AppHost.runUntil(() -> container.getChildCount() == 1, 5000));

            ReflectionHelpers.setStaticField(SolteBexFactory.class, "initialized", false);
            // This second screen goes through pause, stop and destroy before the SDK becomes
            // ready. The initialize call below therefore reaches a fragment that no longer has a
            // screen, and the test passes as long as nothing throws.
            withBanner().pause().stop().destroy();
            SolteBexFactory.initialize(RuntimeEnvironment.getApplication(), BTConstants.APP_ID);
            AppHost.runUntil(() -> true, 0);
        } finally {
            // Restoring the flag and dropping the listener keeps this test's SDK state from
            // reaching other tests in the same JVM.
            ReflectionHelpers.setStaticField(SolteBexFactory.class, "initialized", true);
            SolteBexFactory.setSolteBexSDKFactoryListener(null);
        }
    }

    @Test
    @Config(qualifiers = "sw720dp-w720dp-h1280dp-mdpi")
    public void aTabletGetsA90dpLeaderboard() throws Exception {
        assertEquals(90, bannerHeightDp());
    }
}
