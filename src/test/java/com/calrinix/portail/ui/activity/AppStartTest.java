/*
 * Drives the app from its launcher entries against StandInServer. launchAndWait starts an entry
 * and runs until it starts another activity; openFrom then starts that activity. The tests check
 * the data the splash screen stores, the main screen's tabs for each entry, server translations,
 * the error popup when the server is unreachable, and a deactivated app. Tests that change the
 * server property set it back to AppHost.server()'s URL at the end.
 */
package com.calrinix.portail.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.event.NetworkErrorEvent;
import com.calrinix.portail.ui.adapter.MainTabPagerAdapter;
import com.calrinix.portail.ui.fragment.ErrorPopupFragment;
import com.calrinix.portail.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start (its tabs, translated texts, the network error popup) from its launcher entries, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Upper bound on the wait for the splash screen's loads to end.
     */
    private static final long TIMEOUT_MS = 20000;

    /** Starts a launcher entry and waits until it starts the next activity. */
    private static Activity launchAndWait(ComponentName entry) throws Exception {
        final Activity splash = AppHost.launch(entry);
        // A splash screen that never moves on fails the test here instead of returning with
        // nothing started.
        assertTrue(AppHost.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, TIMEOUT_MS));
        return splash;
    }

    /** The activity a launcher entry opens once its loads are over. */
    private static Activity openFrom(ComponentName entry) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so a later peek does not see it
        // again.
        return AppHost.start(shadowOf(launchAndWait(entry)).getNextStartedActivity());
    }

    @Test
    public void coldStartFillsTheStoreThenOpensTheMainScreenOnce() throws Exception {
        // Called only so the server exists before the app starts.
        AppHost.server();
        ComponentName entry = AppHost.launcherActivities().get(0);
        assertEquals(SplashScreenActivity.class.getName(), entry.getClassName());
        final SplashScreenActivity splash = (SplashScreenActivity) launchAndWait(entry);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A counter of 0 means every load the splash screen started has finished.
        assertEquals(0, splash.longOperationsCounter);
        assertNotNull(PreferencesUtil.getToken(splash));
        assertNotNull(PreferencesUtil.getBCUIDentity(splash));
        // These counts (16 selections, 3 notification params, 3 promotion pages, 2 offers) match
        // the data the server is given.
        assertEquals(16, splash.db.getSelections(DBSerializedBean.Type.NEW).getSelections().size());
        assertNotNull(splash.db.getContact(DBSerializedBean.Type.NEW).getFooterLinksList());
        assertEquals("multi", PreferencesUtil.getDialogOption(splash));
        assertEquals(3, splash.db.getNotifications(DBSerializedBean.Type.NEW).getNotificationParams().size());
        assertEquals(3, splash.db.getPromotion(DBSerializedBean.Type.OLD).getAllPromotionPages().size());
        assertNotNull(splash.db.getStringResources(DBSerializedBean.Type.NEW));
        assertEquals(2, splash.db.getPortailOfferList(DBSerializedBean.Type.NEW).getOfferList().size());

        // One more second passes with no second start, so the main screen is opened only once.
        AppHost.runUntil(() -> false, 1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainScreenBuildsItsTabsFromTheServersTreeAndEachCategoryEntryOpensItsTab() throws Exception {
        AppHost.server();
        // The gyroscope feature is set before any entry is launched.
        shadowOf(CalrinixApplication.get().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE, true);
        List<ComponentName> entries = AppHost.launcherActivities();
        // Six entries: the first is the splash screen, and the loop below opens each of the other
        // five.
        assertEquals(6, entries.size());
        for (ComponentName entry : entries.subList(1, entries.size())) {
            MainActivity main = (MainActivity) openFrom(entry);
            MainTabPagerAdapter adapter = (MainTabPagerAdapter) main.mainViewPager.getAdapter();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                titles.add(adapter.getPageTitle(i).toString());
            }
            assertEquals(Arrays.asList("Home", "Ringtones", "Wallpapers", "Games", "Discover", "Horoscope", "VR",
                    "Videos", "Music", "Mini games"), titles);
            // The tab strip's first child holds one view per page, so its child count must equal
            // the adapter's page count.
            assertEquals(titles.size(), ((ViewGroup) main.tabs.getChildAt(0)).getChildCount());
            String tab = adapter.getRootSelections().get(main.mainViewPager.getCurrentItem()).getType().getApiString();
            // The selected page's API string must equal the entry's default_tab extra; the entry's
            // class name is the failure message.
            assertEquals(entry.getClassName(), main.getIntent().getStringExtra("default_tab"), tab);
        }
    }

    @Test
    public void serverTranslationsReplaceThePackagedTextsOnScreen() throws Exception {
        AppHost.server();
        MainActivity main = (MainActivity) openFrom(AppHost.launcherActivities().get(0));
        AppHost.runUntil(() -> false, 1000);

        // getString still returns the packaged "Free" while the screen shows the server's "FREE*",
        // so the translation is applied to the views and not to the resources.
        assertEquals("Free", main.getString(R.string.product_label_free));
        List<String> texts = AppHost.visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.contains("FREE*"));
        assertFalse(texts.contains("Free"));
    }

    @Test
    public void withTheServerDownTheStartStillOpensTheMainScreenAndShowsOneErrorPopup() throws Exception {
        // With this URL no load succeeds, yet the splash screen still opens MainActivity.
        System.setProperty(CalrinixApplication.SERVER_PROPERTY, AppHost.deadServerUrl());
        ComponentName entry = AppHost.launcherActivities().get(0);
        final Activity splash = launchAndWait(entry);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The popup is looked up by its tag on the splash screen.
        Fragment popup = splash.getFragmentManager().findFragmentByTag("errorFragment");
        assertTrue(popup instanceof ErrorPopupFragment);
        assertEquals(splash.getString(R.string.error_network),
                ((TextView) popup.getView().findViewById(R.id.fragment_error_message)).getText().toString());

        Activity main = AppHost.start(next);
        AppHost.runUntil(() -> false, 1000);
        // MainActivity shows no popup of its own, so the failed start produces only one.
        assertNull(main.getFragmentManager().findFragmentByTag("errorFragment"));
        System.setProperty(CalrinixApplication.SERVER_PROPERTY, AppHost.server().getBaseUrl());
    }

    @Test
    public void aDeactivatedAppNeverOpensTheMainScreen() throws Exception {
        // A copy of the default data with appDeactivation changed from 0 to 1, served by a second
        // server on port 0, that is, any free port.
        Path data = Files.createTempFile("deactivated", ".json");
        Files.write(data, new String(Files.readAllBytes(Paths.get(StandInServer.DEFAULT_DATA)), StandardCharsets.UTF_8)
                .replace("\"appDeactivation\": 0", "\"appDeactivation\": 1").getBytes(StandardCharsets.UTF_8));
        StandInServer server = StandInServer.start(0, data);
        try {
            System.setProperty(CalrinixApplication.SERVER_PROPERTY, server.getBaseUrl());
            final SplashScreenActivity splash = (SplashScreenActivity) AppHost.launch(AppHost.launcherActivities().get(0));
            // Waits until all loads are done, then one more second, before checking that no
            // activity was started.
            assertTrue(AppHost.runUntil(() -> splash.longOperationsCounter == 0, TIMEOUT_MS));
            AppHost.runUntil(() -> false, 1000);
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            server.stop();
            System.setProperty(CalrinixApplication.SERVER_PROPERTY, AppHost.server().getBaseUrl());
        }
    }

    @Test
    public void anErrorPopupThatCouldNotBeShownDoesNotStopTheNextOne() throws Exception {
        AppHost.server();
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = screen.get();
        // The first error is posted after the state is saved and the screen is stopped, so its
        // popup cannot be shown.
        screen.pause().saveInstanceState(new Bundle()).stop();
        settings.bus.post(new NetworkErrorEvent(new IllegalStateException()));
        screen.restart().start().resume();
        settings.bus.post(new NetworkErrorEvent(new IllegalStateException()));
        AppHost.runUntil(() -> true, 0);
        // Only one error popup is counted, which shows that the one that could not be shown did
        // not block the one posted after resume.
        assertEquals(1, Screens.errors(settings).size());
    }
}
