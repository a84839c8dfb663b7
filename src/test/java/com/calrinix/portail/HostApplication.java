package com.calrinix.portail;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.calrinix.portail.util.GoogleUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part before the app starts (src/test/resources/robolectric.properties makes it the application
 * under Robolectric): the stand-in server runs and the app is pointed at it (system property portail.server)
 * before CalrinixApplication sets up Parse, which keeps the server it is first given. The phone has the Play
 * Store, whose billing service is the stand-in {@link #playStore} (Play services are there too: HostServices),
 * and Firebase, which tells the app its token once the app has started.
 */
public class HostApplication extends CalrinixApplication {

    public final InAppBillingService playStore = new InAppBillingService();

    @Override
    public void onCreate() {
        // Each test is a new process on the phone, but Robolectric keeps statics between the tests of a
        // JVM: ButterKnife's click gate starts open again, or a click whose reopening task was dropped
        // with the last test's main looper would make the next test's clicks do nothing.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        try {
            System.setProperty(SERVER_PROPERTY, AppHost.server().getBaseUrl());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager packageManager = shadowOf(getPackageManager());
        packageManager.addServiceIfNotPresent(billing);
        packageManager.addIntentFilterForService(billing, new IntentFilter(GoogleUtils.IN_APP_BILLING_SERVICE));
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(GoogleUtils.IN_APP_BILLING_SERVICE).setPackage(billing.getPackageName()), billing, playStore);
        super.onCreate();
        // Firebase's part once the app has started: it makes the token, then hands INSTANCE_ID_EVENT to
        // the service the app declares for it.
        FirebaseInstanceId.getInstance().getToken();
        final Intent tokenEvent = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ResolveInfo service : getPackageManager().queryIntentServices(tokenEvent, 0)) {
                try {
                    Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), tokenEvent)
                            .create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
