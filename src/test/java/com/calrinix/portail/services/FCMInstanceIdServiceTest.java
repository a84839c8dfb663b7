/*
 * Checks the app's handling of the Firebase token. After startApp, the token Firebase gives must
 * match the one saved in preferences, and the server must report "true" for that token's "info"
 * value within 10 s. The second test points the server property at an unreachable URL and records
 * uncaught exceptions through the default handler. It restores both the handler and the property
 * in finally, so later tests in the JVM see the normal server.
 */
package com.calrinix.portail.services;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.util.PreferencesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The token Firebase (the host) makes at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FCMInstanceIdServiceTest {

    @Test
    public void theTokenIsStoredAndSentToTheNotificationServerAtTheAppsStart() throws Exception {
        final StandInServer server = AppHost.server();
        AppHost.startApp();

        final String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, PreferencesUtil.getFCMToken(CalrinixApplication.get()));
        // Polls the server, because the update is sent in the background after the start.
        assertTrue(AppHost.runUntil(() -> "true".equals(server.getNotifValue(token, "info")), 10000));
    }

    @Test
    public void aFailedUpdateOfTheNotificationServerDoesNotCrashTheApp() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on another thread is recorded instead of ending the run, and runUntil stops as
        // soon as one is recorded.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        System.setProperty(CalrinixApplication.SERVER_PROPERTY, AppHost.deadServerUrl());
        try {
            // onTokenRefresh is called directly, so the update goes to the unreachable URL set
            // just above.
            Robolectric.buildService(FCMInstanceIdService.class).create().get().onTokenRefresh();
            AppHost.runUntil(() -> !crashes.isEmpty(), 3000);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            System.setProperty(CalrinixApplication.SERVER_PROPERTY, AppHost.server().getBaseUrl());
        }
    }
}
