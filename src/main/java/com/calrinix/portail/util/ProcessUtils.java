/*
 * Tells whether a package currently has foreground activity by collecting active package names
 * from ActivityManager and matching them against the given name. How those names are gathered
 * depends on the platform version. The one-argument form checks the calling app's own package.
 */
package com.calrinix.portail.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ProcessUtils {


    private ProcessUtils() {
        throw new UnsupportedOperationException("You can't instantiate ProcessUtils class");
    }

    public static boolean isApplicationRunning(@NonNull Context context) {
        return isApplicationRunning(context, context.getPackageName());
    }

    public static boolean isApplicationRunning(Context context, String pack) {

        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String[] activePackages;
        // Above API 20 the foreground process list is used; on API 20 and lower the top task's
        // activity is used instead.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            activePackages = getActivePackages(activityManager);
        } else {
            activePackages = getActivePackagesCompat(activityManager);
        }
        if (activePackages != null) {
            for (String activePackage : activePackages) {
                // TextUtils.equals accepts a null on either side without throwing.
                if (TextUtils.equals(activePackage, pack)) {
                    return true;
                }
            }
        }

        return false;
    }

    @SuppressWarnings("deprecation")
    private static String[] getActivePackagesCompat(final ActivityManager activityManager) {
        // Only the top running task is requested, so the result holds the single package whose
        // activity is on top.
        final List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        final ComponentName componentName = taskInfo.get(0).topActivity;
        final String[] activePackages = new String[1];
        activePackages[0] = componentName.getPackageName();
        return activePackages;
    }

    @TargetApi(21)
    private static String[] getActivePackages(final ActivityManager activityManager) {
        final Set<String> activePackages = new HashSet<>();
        final List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            // Only processes at foreground importance count. A process may list several packages
            // in pkgList, and the set removes duplicates.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                activePackages.addAll(Arrays.asList(processInfo.pkgList));
            }
        }
        return activePackages.toArray(new String[activePackages.size()]);
    }


}
