// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which is not served: writes each
// exception it is given to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }
}
