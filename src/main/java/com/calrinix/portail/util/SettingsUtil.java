package com.calrinix.portail.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system settings screens.
 */
public final class SettingsUtil {

    private SettingsUtil() {
        throw new UnsupportedOperationException("This class can not be instantiated");
    }

    /**
     * Opens the system's details screen of the given package.
     */
    public static void showInstalledAppDetails(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }
}
