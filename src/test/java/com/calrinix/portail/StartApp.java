package com.calrinix.portail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the stand-in server, then the launcher entry (-Dlauncher=SimpleName,
 * default the first one), then each activity the app starts; for each screen its name, its visible texts
 * and a PNG in target/screens/. It asserts nothing: it only does the host's part.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final long SETTLE_MS = Long.getLong("settle", 4000);

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + AppHost.server().getBaseUrl());
        List<ComponentName> launchers = AppHost.launcherActivities();
        ComponentName entry = launchers.get(0);
        String wanted = System.getProperty("launcher");
        for (ComponentName name : launchers) {
            if (wanted != null && name.getClassName().endsWith("." + wanted)) {
                entry = name;
            }
        }
        Activity activity = AppHost.launch(entry);
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            final Activity current = activity;
            AppHost.runUntil(() -> shadowOf(current).peekNextStartedActivity() != null, SETTLE_MS);
            show(screen, current);
            Intent next = shadowOf(current).getNextStartedActivity();
            activity = next != null && next.getComponent() != null ? AppHost.start(next) : null;
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        File png = new File("target/screens/" + screen + "-" + name + ".png");
        AppHost.screenshot(activity, png);
        System.out.println("== screen " + screen + ": " + name + " (" + png + ")");
        for (String text : AppHost.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
