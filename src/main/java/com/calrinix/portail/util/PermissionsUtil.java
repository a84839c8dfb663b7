package com.calrinix.portail.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public final class PermissionsUtil {

    private static final String TAG = "PermissionsUtil";

    private PermissionsUtil() {
        throw new UnsupportedOperationException("This class can not be instantiated");
    }

    /**
     * True when the permission is granted. Otherwise asks for it and returns false; the answer
     * comes to the activity's onRequestPermissionsResult with requestCode.
     */
    public static boolean verifyPermissions(Activity activity, String permission, int requestCode, String rationale) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
            return true;
        HCNXLog.d(TAG, "requesting " + permission + ": " + rationale);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
