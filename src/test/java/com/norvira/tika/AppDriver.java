package com.norvira.tika;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as Android and a user would: one backend replacement per JVM, the launcher from
 * the manifest, started activities brought up in turn, the main looper run while answers arrive.
 */
public final class AppDriver {

    private static Backend backend;

    private AppDriver() {
    }

    /** Starts the backend replacement once and points the app at it, unless tika.host is set. */
    public static synchronized void useBackend() {
        if (backend == null && System.getProperty("tika.host") == null) {
            backend = Backend.start(0);
            System.setProperty("tika.host", backend.url());
        }
    }

    /** Launches the manifest's launcher activity, as the home screen does. */
    public static Activity launch() throws Exception {
        useBackend();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo;
        Activity activity = start(intent.setClassName(launcher.packageName, launcher.name));
        settle();
        return activity;
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Brings up the activity started last (by any screen), or null when none was started. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Activity activity = start(intent);
        settle();
        return activity;
    }

    /** Runs the main looper for a short while so that answers from the backend arrive. */
    public static void settle() throws InterruptedException {
        waitFor(() -> false, 400);
    }

    /** Runs the main looper until the condition holds or the time (ms) is up; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
