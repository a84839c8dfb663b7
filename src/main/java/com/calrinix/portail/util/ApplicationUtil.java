package com.calrinix.portail.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.calrinix.portail.model.parse.ParseProductFreePopupItem;

import java.util.List;
import java.util.UUID;

/**
 * Device id and installed-application checks.
 */
public final class ApplicationUtil {

    /**
     * Own file, so clearing the app preferences keeps the fallback id.
     */
    private static final String PREFERENCES_NAME = "device";
    private static final String FALLBACK_ID_KEY = "fallbackAndroidId";

    private ApplicationUtil() {
        throw new UnsupportedOperationException("This class can not be instantiated");
    }

    /**
     * The platform's ANDROID_ID. When the platform gives none, a random id is made once and kept,
     * so the result is never null and stays the same.
     */
    public static synchronized String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId))
            return androidId;

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String fallbackId = preferences.getString(FALLBACK_ID_KEY, null);
        if (fallbackId == null) {
            // 16 hex digits, the same shape as an ANDROID_ID.
            fallbackId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            preferences.edit().putString(FALLBACK_ID_KEY, fallbackId).commit();
        }
        return fallbackId;
    }

    /**
     * Marks each item as installed or not and returns how many are installed.
     */
    public static int countInstalledApps(Context context, List<ParseProductFreePopupItem> items) {
        int count = 0;
        for (ParseProductFreePopupItem item : items) {
            boolean installed = isAppInstalled(context, item.getPackageName());
            item.setIsInstalled(installed);
            if (installed)
                count++;
        }
        return count;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
