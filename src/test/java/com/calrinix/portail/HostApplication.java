package com.calrinix.portail;

import java.io.IOException;

/**
 * The host's part before the app starts (src/test/resources/robolectric.properties makes it the application
 * under Robolectric): the stand-in server runs and the app is pointed at it (system property portail.server)
 * before CalrinixApplication sets up Parse, which keeps the server it is first given.
 */
public class HostApplication extends CalrinixApplication {

    @Override
    public void onCreate() {
        try {
            System.setProperty(SERVER_PROPERTY, AppHost.server().getBaseUrl());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
