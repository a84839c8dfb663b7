package com.calrinix.portail.services;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.util.PreferencesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J29: the token Firebase (the host) makes at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FCMInstanceIdServiceTest {

    @Test
    public void theTokenIsStoredAndSentToTheNotificationServerAtTheAppsStart() throws Exception {
        final StandInServer server = AppHost.server();
        AppHost.startApp();

        final String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, PreferencesUtil.getFCMToken(CalrinixApplication.get()));
        assertTrue(AppHost.runUntil(() -> "true".equals(server.getNotifValue(token, "info")), 10000));
    }
}
