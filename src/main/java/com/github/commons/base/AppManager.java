/*
 * Offers two actions over ActivityStack: finishing everything and then killing the process, and
 * pruning finishing activities.
 */
package com.github.commons.base;

import android.app.Activity;
import android.os.Process;

/**
 * Application-level lifecycle actions over the activity stack of {@link ActivityStack}.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every live activity and ends the process.
     */
    public void exitApp() {
        // Loops over the stack's copy. finish only requests closing, and the process ends right
        // after.
        for (Activity activity : ActivityStack.getInstance().all()) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Drops the references the stack still holds to activities that are finishing.
     */
    public void release() {
        ActivityStack.getInstance().removeFinished();
    }
}
