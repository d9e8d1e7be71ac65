/*
 * Shows short toasts, moving any call made off the main thread onto it first.
 */
package com.github.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.github.commons.base.AppHolder;

/**
 * Toasts on the application context; safe to call from any thread.
 */
public class ToastUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        showShort(text);
    }

    public static void showShort(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Needs AppHolder.init to have run.
            Toast.makeText(AppHolder.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            // Posts the same call to the main looper, where the check then passes.
            handler.post(() -> showShort(text));
        }
    }
}
