/*
 * Keeps a list of live activities in creation order. Through the lifecycle callbacks that attach
 * registers, each activity is added on create and removed on destroy. The callbacks and the query
 * methods share the instance lock. Lookups by class name skip or include finishing activities as
 * each method needs, and AppManager builds on all and removeFinished.
 */
package com.github.commons.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live activities, oldest first, kept by the application's lifecycle callbacks.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * A new application starts with an empty stack.
     */
    synchronized void attach(Application app) {
        // Re-attaching first unregisters from the previous application, so only one application
        // feeds the list.
        if (application != null) application.unregisterActivityLifecycleCallbacks(this);
        activities.clear();
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes every live activity except those of the given class.
     */
    public synchronized void finishAllExcept(String className) {
        // Loops over a copy so the list may change, e.g. by a destroy callback, while finish calls
        // run.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getName().equals(className)) activity.finish();
        }
    }

    /**
     * The live activity of the given class, or null.
     */
    public synchronized Activity getActivity(String className) {
        for (Activity activity : activities) {
            // A finishing activity is passed over, so a class that is closing yields null.
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) return activity;
        }
        return null;
    }

    synchronized List<Activity> all() {
        // Returns a copy, so callers can loop without holding the lock.
        return new ArrayList<>(activities);
    }

    synchronized void removeFinished() {
        // Drops finishing activities before their destroy callback arrives.
        activities.removeIf(Activity::isFinishing);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
