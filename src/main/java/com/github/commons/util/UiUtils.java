/*
 * Converts dp to pixels and reads the screen size from the application's display metrics.
 */
package com.github.commons.util;

import android.util.DisplayMetrics;

import com.github.commons.base.AppHolder;

public class UiUtils {
    public static int dpToPx(float dp) {
        // Rounds to nearest, e.g. 16 dp at density 2.75 gives 44 px.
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

    private static DisplayMetrics metrics() {
        return AppHolder.getInstance().getContext().getResources().getDisplayMetrics();
    }
}
