/*
 * Adds a launcher shortcut to SplashScreenActivity once per install and then closes without
 * showing anything. A flag stored in preferences guards the broadcast, so later launches skip it.
 * The flag is saved right after the broadcast is sent. shortcutIcon builds the launcher's
 * INSTALL_SHORTCUT broadcast that carries the launch intent, label and icon.
 */
package com.calrinix.portail.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calrinix.portail.R;
import com.calrinix.portail.util.PreferencesUtil;
import com.calrinix.portail.util.VrUtil;

public class ShortcutSplashScreenActivity extends Activity {

    public static final String PREFS_NAME = "PREFS_NAME";
    private static final String PREF_KEY_SHORTCUT_ADDED = "PREF_KEY_SHORTCUT_ADDED";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        checkAndInstallShortCut(this);
        // The activity has no layout, so it finishes as soon as the check is done.
        finish();

    }

    public static void checkAndInstallShortCut(Context context) {
        boolean shortCutWasAlreadyAdded = PreferencesUtil.getShortcutInstall(context);
        if (!shortCutWasAlreadyAdded) {
            VrUtil.isSupportVR(context);
            context.getResources().getBoolean(R.bool.is_tablet);
            shortcutIcon(context, R.string.app_name, R.drawable.ic_launcher, SplashScreenActivity.class);
            // The flag is set once the broadcast is sent, because no reply says whether the
            // launcher accepted it.
            PreferencesUtil.saveShortcutInstall(context, true);
        }
    }

    public static void shortcutIcon(Context context, int shortcutName, int idIcon, Class<? extends Activity> activityClass) {
        Intent shortcutIntent = new Intent(context, activityClass);
        // NEW_TASK is needed because the launcher starts this intent from outside any task of the
        // app.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TOP makes an existing instance of the target come forward, with the activities
        // above it closed.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(shortcutName));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, idIcon));
        // The launcher extra asks it not to add a second icon when one already exists.
        addIntent.putExtra("duplicate", false);
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.sendBroadcast(addIntent);
    }
}
