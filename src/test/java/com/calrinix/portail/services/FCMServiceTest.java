/*
 * Builds FCM message intents with the title and body under the gcm.notification keys, hands them
 * to FCMService through Robolectric's service controller, and inspects the notifications it posts.
 * deliver runs AsyncTask work on the calling thread and clears earlier notifications first, so
 * each call returns only what that message produced. tap reads the Intent saved in a
 * notification's content PendingIntent; the tests then start or inspect it to see where a tap
 * leads. The push count in preferences is checked as well, including when no notification is
 * shown.
 */
package com.calrinix.portail.services;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.ui.activity.DeepLinkActivity;
import com.calrinix.portail.ui.activity.MainActivity;
import com.calrinix.portail.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message delivered to FCMService as the messaging stand-in delivers it. */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    private static Intent message(String title, String body) {
        Context app = CalrinixApplication.get();
        return new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body);
    }

    /** Delivers the message and gives the notifications shown since the last call (background work run in line). */
    private static List<Notification> deliver(Intent message) {
        // AsyncTasks run inline, so work such as fetching an icon is finished before the
        // notifications are read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NotificationManager manager = (NotificationManager) CalrinixApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Without this, the second deliver call in a test would also return the notification left
        // by the first.
        manager.cancelAll();
        // Flags 0 and start id 1, as for a service's first start command.
        Robolectric.buildService(FCMService.class, message).create().startCommand(0, 1);
        AppHost.passTime(10);
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent tap(Notification notification) {
        // The saved intent is the one the notification's tap would send.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aMessageIsCountedAndShownAndItsTapOpensItsUrlInTheHomeTab() throws Exception {
        Activity splash = AppHost.startApp();
        String url = AppHost.server().getBaseUrl() + "/files/pages/newsletter.html";
        List<Notification> shown = deliver(message("New wallpapers", "Ten new ones this week").putExtra("url", url));

        assertEquals(1, shown.size());
        assertEquals("New wallpapers", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten new ones this week", shown.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // One message has been delivered in this test, so the count is 1.
        assertEquals(1, PreferencesUtil.getPushCount(splash));
        Activity main = AppHost.start(tap(shown.get(0)));
        assertTrue(main instanceof MainActivity);
        AppHost.passTime(1000);
        // The message's URL reached the Home tab's WebView, which shows that the tap opened
        // MainActivity on that page.
        assertEquals(url, shadowOf((WebView) main.findViewById(R.id.home_tab_webview)).getLastLoadedUrl());
    }

    @Test
    public void aDeepLinkOrNoLinkOpensDeepLinkActivityAndAnIconShowsAsTheLargeIcon() throws Exception {
        String icon = AppHost.server().getBaseUrl() + "/files/icons/push_64.png";
        // A link with a custom scheme plus an icon URL: the text is read from EXTRA_TEXT here, not
        // EXTRA_BIG_TEXT, and the large icon comes from the PNG served at that URL.
        Notification withIcon = deliver(message("Games", "New games").putExtra("url", "logicomp://main/games").putExtra("icon", icon)).get(0);
        assertEquals("New games", withIcon.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(withIcon.getLargeIcon());
        Activity deepLink = AppHost.start(tap(withIcon));
        assertTrue(deepLink instanceof DeepLinkActivity);
        assertEquals("games", shadowOf(deepLink).getNextStartedActivity().getStringExtra("default_tab"));

        Intent plain = tap(deliver(message("Hello", "News")).get(0));
        assertEquals(DeepLinkActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals("logicomp://main", plain.getDataString());
    }

    @Test
    public void withNotificationsOffAMessageIsCountedButNotShownAndAnIntentWithoutExtrasIsDropped() throws Exception {
        Context app = CalrinixApplication.get();
        // With notifications off, two messages are delivered (one with an icon): neither is shown,
        // but both are counted, giving 2.
        PreferencesUtil.setNotificationsDisabled(app, true);
        String icon = AppHost.server().getBaseUrl() + "/files/icons/push_64.png";
        assertEquals(0, deliver(message("Hello", "News")).size());
        assertEquals(0, deliver(message("Hello", "News").putExtra("icon", icon)).size());
        assertEquals(2, PreferencesUtil.getPushCount(app));

        PreferencesUtil.setNotificationsDisabled(app, false);
        // An intent with none of the message extras shows nothing, and the count stays at 2, so it
        // is not counted either.
        assertEquals(0, deliver(new Intent("com.google.firebase.MESSAGING_EVENT")).size());
        assertEquals(2, PreferencesUtil.getPushCount(app));
    }
}
