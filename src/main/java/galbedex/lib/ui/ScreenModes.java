package galbedex.lib.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The window modes the base screens offer.
 */
class ScreenModes {
    /**
     * Full screen hides the status bar; light mode draws dark status-bar icons on a light page.
     */
    static void apply(Activity activity, boolean fullScreen, boolean lightMode) {
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (lightMode) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
