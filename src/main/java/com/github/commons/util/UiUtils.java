package com.github.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

import com.github.commons.base.AppHolder;

public class UiUtils {
    public static int dpToPx(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * The activity a context wraps, or null.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static DisplayMetrics metrics() {
        return AppHolder.getInstance().getContext().getResources().getDisplayMetrics();
    }
}
