/*
 * Keeps one application context in a process-wide singleton and, on init, hooks the activity stack
 * to that application.
 */
package com.github.commons.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the helpers that take none. It must be set at process start,
 * before any helper runs; setting it also starts the activity tracking of {@link ActivityStack}.
 */
public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();
    private Context context;

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Until this runs, getContext returns null; ToastUtils and UiUtils read it.
     */
    public void init(Application application) {
        context = application;
        ActivityStack.getInstance().attach(application);
    }

    public Context getContext() {
        return context;
    }
}
