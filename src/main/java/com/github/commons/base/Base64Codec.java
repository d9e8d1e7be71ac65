package com.github.commons.base;

import android.app.Activity;
import android.os.Process;

/**
 * Application-level lifecycle actions over the activity stack of {@link ActivityStack}.
 */
public class Base64Codec {
    private static final Base64Codec INSTANCE = new Base64Codec();

    public static Base64Codec getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every live activity and ends the process.
     */
    public void exitApp() {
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
