package com.norvira.baselib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities through ActivityLifecycleCallbacks: the stack of live activities,
 * and whether the app is in the foreground (some activity started) or the background.
 */
public class AppUtils implements Application.ActivityLifecycleCallbacks {

    private static AppUtils instance;
    private static Application application;

    private final ArrayList<Activity> activities = new ArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;

    /**
     * Told when the app comes to the foreground or goes to the background.
     */
    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private AppUtils() {
    }

    /**
     * Registers the tracker on the application. Later calls for the same application do nothing.
     */
    public static void init(Application application) {
        if (instance == null || AppUtils.application != application) {
            instance = new AppUtils();
            AppUtils.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    /**
     * The tracker made by init, or null before it.
     */
    public static AppUtils get() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * @return the most recently created live activity, or null when there is none
     */
    public Activity getActivityTopOfTask() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * @return the live activities, oldest first
     */
    public ArrayList<Activity> getActivitySize() {
        return activities;
    }

    /**
     * Finishes every live activity.
     */
    public void closeAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // A configuration change stops and restarts the activity at once; that is no background.
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
