/*
 * Sends Parse push broadcasts to the app and checks what its receiver does with them. broadcast
 * addresses the intent to the app's own package, lets 200 ms of work run and returns the
 * NotificationManager, so each test can read the notifications posted. Each test reads the counter
 * on the current ParseInstallation before broadcasting and asserts an increase of one, so the
 * checks do not depend on the counter's starting value. The first test also waits for the
 * installation to stop being dirty, which shows that the new count was saved to the Parse server.
 */
package com.calrinix.portail.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.parse.ParseInstallation;
import com.parse.ParsePushBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parse push broadcasts, sent to the app as Parse's push service sends them. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Installation field the receiver increments for each received push; the tests compare it
     * before and after a broadcast.
     */
    private static final String COUNT = "nbReceivedPush";

    /** Broadcasts a push with the given action and data; gives the manager of the notifications shown. */
    private static NotificationManager broadcast(String action, String data) throws Exception {
        Context app = CalrinixApplication.get();
        // setPackage limits delivery to the app's own receivers; the data goes under Parse's push
        // data key as a raw string, which the second test makes invalid JSON.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, data));
        // The condition is never met, so runUntil is used only to let 200 ms of work run before
        // the manager is read.
        AppHost.runUntil(() -> false, 200);
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushShowsItsAlertOnceAndIsCountedOnceEvenWhenOpenedOrDismissed() throws Exception {
        String data = "{\"alert\":\"Your horoscope is ready\"}";
        final ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        int before = installation.getInt(COUNT);
        NotificationManager manager = broadcast(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE, data);

        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(CalrinixApplication.get().getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your horoscope is ready", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(before + 1, installation.getInt(COUNT));
        // isDirty turns false once the incremented count has been saved; the test fails if that
        // takes longer than 10 s.
        assertTrue(AppHost.runUntil(() -> !installation.isDirty(), 10000)); // saved on the Parse server

        // Open and delete broadcasts carry the same data as the receive broadcast; the
        // notification count and the push count staying where they were shows that only the
        // receive action shows and counts.
        broadcast(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN, data);
        broadcast(ParsePushBroadcastReceiver.ACTION_PUSH_DELETE, data);
        assertEquals(1, shadowOf(manager).size());
        assertEquals(before + 1, installation.getInt(COUNT));
    }

    @Test
    public void aPushWhoseDataIsNotJsonIsCountedButNotShown() throws Exception {
        int before = ParseInstallation.getCurrentInstallation().getInt(COUNT);
        // Data that is not JSON still increments the count by one but posts no notification.
        assertEquals(0, shadowOf(broadcast(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE, "not json")).size());
        assertEquals(before + 1, ParseInstallation.getCurrentInstallation().getInt(COUNT));
    }
}
