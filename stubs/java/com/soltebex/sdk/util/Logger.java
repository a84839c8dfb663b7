// Stand-in for the ad SDK (com.soltebex), which is not served: the SDK's log, written to android.util.Log.
package com.soltebex.sdk.util;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
