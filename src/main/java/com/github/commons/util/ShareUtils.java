/*
 * Starts a plain-text share through a titled system chooser.
 */
package com.github.commons.util;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {
    /**
     * Opens the system share sheet, titled title, with text as plain text.
     */
    public static void shareText(Activity context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the picker every time instead of a saved default app.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
