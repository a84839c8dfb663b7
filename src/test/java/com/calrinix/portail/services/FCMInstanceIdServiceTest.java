package com.calrinix.portail.services;

import android.content.Intent;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.util.PreferencesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J29: a token refresh, started as the instance-id stand-in starts it. */
@RunWith(RobolectricTestRunner.class)
public class FCMInstanceIdServiceTest {

    @Test
    public void aRefreshedTokenIsStoredAndSentToTheNotificationServer() throws Exception {
        final StandInServer server = AppHost.server();
        Robolectric.buildService(FCMInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);

        final String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, PreferencesUtil.getFCMToken(CalrinixApplication.get()));
        assertTrue(AppHost.runUntil(() -> "true".equals(server.getNotifValue(token, "info")), 10000));
    }
}
