package com.github.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class i0 {
    /**
     * Screen height in pixels.
     */
    public static int g() {
        return UiUtils.metrics().heightPixels;
    }

    /**
     * The activity a context wraps, or null.
     */
    public static Activity e(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
