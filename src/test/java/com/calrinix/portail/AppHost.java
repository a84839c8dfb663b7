package com.calrinix.portail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinix.portail.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a phone and its launcher would do it: starts the stand-in server and points the
 * app at it (system property portail.server), starts launcher activities with the launcher's intent,
 * follows the activities the app starts, and reads what a screen shows.
 */
public final class AppHost {

    private static StandInServer server;

    private AppHost() {
    }

    /** One stand-in server for the JVM (Parse keeps the first server it is given); the app is pointed at it. */
    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty(CalrinixApplication.SERVER_PROPERTY, server.getBaseUrl());
        return server;
    }

    /** The address of a local port where no server listens: the server is gone. */
    public static String deadServerUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** The activities the manifest declares for MAIN/LAUNCHER, in manifest order. */
    public static List<ComponentName> launcherActivities() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<String> launchers = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            launchers.add(info.activityInfo.name);
        }
        List<ComponentName> names = new ArrayList<>();
        for (ActivityInfo info : packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities) {
            if (launchers.contains(info.name)) {
                names.add(new ComponentName(packageName, info.name));
            }
        }
        return names;
    }

    /** Starts a launcher entry as the launcher does. */
    public static Activity launch(ComponentName component) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(intent);
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper while background work (network, images) goes on, until {@code done} or the timeout. */
    public static boolean runUntil(Condition done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.holds()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.holds();
    }

    public interface Condition {
        boolean holds();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window to a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the app from its first launcher entry, as a new user would, and returns the main screen it opens. */
    public static MainActivity openMain() throws Exception {
        return (MainActivity) start(shadowOf(startApp()).getNextStartedActivity());
    }

    /** Gives the phone an app whose activity handles this intent (a browser, a store), as a phone that has one. */
    public static void addHandler(Intent intent) {
        String packageName = intent.getPackage() != null ? intent.getPackage() : "com.example.handler";
        ComponentName handler = new ComponentName(packageName, packageName + ".Handler");
        IntentFilter filter = new IntentFilter(intent.getAction());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (intent.getCategories() != null) {
            for (String category : intent.getCategories()) {
                filter.addCategory(category);
            }
        }
        if (intent.getData() != null) {
            filter.addDataScheme(intent.getData().getScheme());
        }
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(handler);
        packageManager.addIntentFilterForActivity(handler, filter);
    }

    /**
     * Taps a view, then lets the frame end. ButterKnife's click listeners ignore every click until the
     * main looper has run the task that the first one posts.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible TextView under a view that shows this text, or null. */
    public static TextView findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the app from its main launcher entry, as a launcher does, and waits until its splash screen opens the next one. */
    public static Activity startApp() throws Exception {
        final Activity splash = launch(launcherActivities().get(0));
        if (!runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000)) {
            throw new AssertionError("the splash screen opened nothing");
        }
        return splash;
    }

    /** A window comes over the screen and goes (a system dialog, a call banner): the screen is paused, then resumed, not stopped. */
    public static void pauseAndResume(Activity activity) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, true), ReflectionHelpers.ClassParameter.from(String.class, "resume()"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main thread: delayed posts and timers come due. */
    public static void passTime(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
