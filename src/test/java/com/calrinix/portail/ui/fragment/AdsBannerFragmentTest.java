package com.calrinix.portail.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J25: the banner fragment, placed in a screen of the host, shows a banner of the device's height. */
@RunWith(RobolectricTestRunner.class)
public class AdsBannerFragmentTest {

    /** Places the fragment as a host screen would; gives the banner area's height in dp once the banner is in. */
    private static int bannerHeightDp() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdsBannerFragment.newInstance(null)).commitNow();
        final View adsLayout = host.findViewById(R.id.adsLayout);
        final android.view.ViewGroup container = host.findViewById(R.id.bannerContainer);
        assertTrue(AppHost.runUntil(() -> container.getChildCount() == 1, 5000));
        assertEquals(View.VISIBLE, container.getVisibility());
        return Math.round(adsLayout.getLayoutParams().height / host.getResources().getDisplayMetrics().density);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPhoneGetsA50dpBannerInItsContainer() throws Exception {
        assertEquals(50, bannerHeightDp());
    }

    @Test
    @Config(qualifiers = "sw720dp-w720dp-h1280dp-mdpi")
    public void aTabletGetsA90dpLeaderboard() throws Exception {
        assertEquals(90, bannerHeightDp());
    }
}
