/*
 * Static methods that pass the tag and message straight to Log at the debug, warning and error
 * levels. The private constructor throws to block instances.
 */
package com.calrinix.portail.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public final class HCNXLog {

    private HCNXLog() {
        throw new UnsupportedOperationException("This class can not be instantiated");
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
