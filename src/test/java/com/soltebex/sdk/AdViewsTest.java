/*
 * Each test builds a RelativeLayout as the content of a fresh activity, adds one SDK view to it
 * and drives the view as a user or the SDK would. The native ad test loops over every
 * SashimiViewType, checking texts, loaded images, centring of the square layout's title and click
 * callbacks. The close button test moves time forward through AppHost.passTime to check that
 * restarting the countdown resets it. The player test feeds JavaScript bridge events into the
 * AdWebView and checks the click intent, the close callback and the VastTracker log line.
 */
package com.soltebex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinix.portail.AppHost;
import com.soltebex.sdk.appsfire.BasicSashimiView;
import com.soltebex.sdk.appsfire.SashimiView;
import com.soltebex.sdk.appsfire.SashimiViewType;
import com.soltebex.sdk.closebutton.CloseButtonContainer;
import com.soltebex.sdk.player.AdPlayerView;
import com.soltebex.sdk.player.AdWebView;
import com.soltebex.sdk.util.AdConfig;
import com.soltebex.sdk.vast.util.MNGVastConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad SDK's views of the project, each placed in a screen (README has the example). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdViewsTest {

    /**
     * Each call sets up a new activity, so tests never share a screen.
     */
    private static RelativeLayout screen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout screen = new RelativeLayout(activity);
        activity.setContentView(screen);
        return screen;
    }

    /**
     * Walks the tree depth-first, adding the view itself when it matches and then each descendant
     * in child order. It returns the same list it was given, so a call can be used inline.
     */
    private static List<View> viewsOf(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop before any
        // cast is tried.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            viewsOf(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /**
     * Sends a down at (5,5) and an up 50 ms later in the view's own coordinates. It then lets 100
     * ms pass so any click handling the view posted runs.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppHost.passTime(100);
    }

    @Test
    public void sashimiViewsLayOutANativeAdAsBannerAndAsSquare() throws Exception {
        String files = AppHost.server().getBaseUrl() + "/files/ads/";
        RelativeLayout screen = screen();
        // A single screenshot URL is given, the same one passed to provideAssets below, and clicks
        // are meant to open an outside browser.
        MNGAdResponse ad = new MNGAdResponse("ad1", "Puzzle Quest", "Match three and win", "Install",
                new String[]{files + "shot_320.png"}, null, null, MNGAdResponse.ClickBehavior.EXTERNAL_BROWSER, null);
        // An array holds the count because the anonymous listener can only capture effectively
        // final locals.
        final int[] clicks = {0};
        for (SashimiViewType type : SashimiViewType.values()) {
            SashimiView view = new BasicSashimiView(screen.getContext(), null, ad);
            view.setViewType(type);
            // The square view gets a 600 by 600 px area and the other type a 600 by 200 px one.
            view.setLayoutParams(new RelativeLayout.LayoutParams(600, type == SashimiViewType.SQUARE ? 600 : 200));
            screen.addView(view);
            view.provideAssets(files + "icon_64.png", files + "shot_320.png", 600, 600);
            view.setEventListener(new SashimiView.SashimiListener() {
                @Override
                public void onSashimiDisplayed(SashimiView sashimi) {
                }

                @Override
                public void onSashimiClicked(SashimiView sashimi) {
                    clicks[0]++;
                }
            });

            List<String> texts = AppHost.visibleTexts(view);
            // The type and the texts found go into the message, so a failure shows which layout
            // missed which string.
            assertTrue(type + " " + texts, texts.containsAll(Arrays.asList("Puzzle Quest", "Match three and win", "Install")));
            int pictures = 0;
            for (View image : viewsOf(view, ImageView.class, new ArrayList<>())) {
                // Only image views that actually received a drawable are counted, so an asset that
                // failed to load lowers the total.
                pictures += ((ImageView) image).getDrawable() != null ? 1 : 0;
            }
            assertEquals(type.toString(), 3, pictures); // icon, screenshot and ad badge
            if (type == SashimiViewType.SQUARE) {
                // Lets 20 ms pass so the square layout's pending layout work runs before sizes are
                // read.
                AppHost.passTime(20);
                TextView title = AppHost.findByText(view, "Puzzle Quest");
                View row = (View) title.getParent();
                assertTrue(title.getWidth() < row.getWidth());
                // The title's centre must lie within 1 px of its row's centre on both axes. For a
                // 600 px wide row, a 200 px wide title must start at 200 ± 1.
                assertEquals(row.getWidth() / 2, title.getLeft() + title.getWidth() / 2, 1);
                assertEquals(row.getHeight() / 2, title.getTop() + title.getHeight() / 2, 1);
            }
            // Clicks the first button of each layout, one click per view type; the check after the
            // loop expects two clicks in all.
            viewsOf(view, Button.class, new ArrayList<>()).get(0).performClick();
        }
        assertEquals(2, clicks[0]);
    }

    @Test
    public void theCloseButtonCountsDownFromItsLastStartThenClosesOnATap() {
        RelativeLayout screen = screen();
        CloseButtonContainer container = new CloseButtonContainer(screen.getContext(), new AdConfig());
        screen.addView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final int[] finished = {0};
        final boolean[] closed = {false};
        container.setOnCloseListener(() -> closed[0] = true);
        container.showCountdown(3000, () -> finished[0]++);
        // The close button is taken to be the container's last child.
        View button = container.getChildAt(container.getChildCount() - 1);
        assertEquals(View.VISIBLE, button.getVisibility());
        AppHost.passTime(1000);
        // Without the restart, the countdown would end at 3000 ms; the restart at 1000 ms moves
        // its end to 1000 + 3000 = 4000 ms.
        container.showCountdown(3000, () -> finished[0]++); // started again: counts from now

        // At 3500 ms the first countdown would already be over, but the restarted one has 500 ms
        // left. The tap therefore neither closes nor counts a finish.
        AppHost.passTime(2500);
        tap(button);
        assertFalse(closed[0]);
        assertEquals(0, finished[0]);
        // At 4000 ms the restarted countdown finishes exactly once; the earlier start adds no
        // second finish.
        AppHost.passTime(500);
        assertEquals(1, finished[0]);
        // Once the countdown is done, a tap on the same button closes the container.
        tap(button);
        assertTrue(closed[0]);
    }

    @Test
    public void thePlayerPlaysTheMediaTracksItsEventsAndClosesWhenItEnds() throws Exception {
        String base = AppHost.server().getBaseUrl();
        RelativeLayout screen = screen();
        // The VAST setup holds one "complete" tracking URL, one media file and the duration string
        // that the tracker's log line echoes.
        MNGVastConfiguration vast = new MNGVastConfiguration(Collections.singletonMap("complete",
                Collections.singletonList(base + "/track/complete")), new MNGVastConfiguration.MediaFile(base + "/files/ads/clip.mp4"), "00:00:05.000");
        MNGAdResponse ad = new MNGAdResponse("ad2", "Clip", null, null, new String[0], null, null,
                MNGAdResponse.ClickBehavior.EXTERNAL_BROWSER, vast);
        final boolean[] closed = {false}, clicked = {false};
        // The close and click callbacks set flags that the test reads after the matching bridge
        // event or link.
        AdPlayerView player = new AdPlayerView(screen.getContext(), ad, () -> closed[0] = true, response -> clicked[0] = true, null);
        screen.addView(player);

        // The player's first child is taken to be its AdWebView, whose shadow records the loaded
        // HTML and the registered bridge.
        AdWebView web = (AdWebView) player.getChildAt(0);
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains(base + "/files/ads/clip.mp4"));
        List<View> spinners = viewsOf(player, ProgressBar.class, new ArrayList<>());
        assertEquals(1, spinners.size());
        // Measuring with 0, 0 (UNSPECIFIED specs) gives the spinner the size it asks for.
        spinners.get(0).measure(0, 0);
        assertEquals(32, spinners.get(0).getMeasuredWidth()); // the small spinner: 16dp at xhdpi
        AdWebView.Bridge events = (AdWebView.Bridge) page.getJavascriptInterface("MNGAdPlayer");
        // The "loaded" event is what removes the spinner. A never-true condition makes runUntil
        // let 50 ms of posted work run.
        events.event("loaded");
        AppHost.runUntil(() -> false, 50);
        assertEquals(0, viewsOf(player, ProgressBar.class, new ArrayList<>()).size());

        // A link the player page tries to open becomes an outside browser intent, as
        // EXTERNAL_BROWSER asks, and is also reported to the click callback.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/clip");
        Intent browser = shadowOf((Activity) screen.getContext()).getNextStartedActivity();
        assertEquals("https://shop.example/clip", browser.getDataString());
        assertTrue(clicked[0]);

        // The "complete" event both closes the player and fires the complete tracking URL, logged
        // together with the configured duration.
        events.event("complete");
        AppHost.runUntil(() -> false, 50);
        assertTrue(closed[0]);
        assertEquals("track " + base + "/track/complete at 00:00:05.000", ShadowLog.getLogsForTag("VastTracker").get(0).msg);
    }
}
