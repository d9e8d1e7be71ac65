/*
 * Wraps an android.app.Dialog instead of extending it and exposes only chained setters and show
 * and dismiss. The self-typed T lets each setter return the subclass, so subclass methods stay
 * reachable in a chain. The window has no title and a transparent background, so only the layout's
 * own background is visible.
 */
package com.github.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * Base of the app's dialogs: a borderless dialog whose content is the given layout, inflated at
 * construction so subclasses can look up their views at once. T is the subclass.
 */
public class BaseDialog<T extends BaseDialog<T>> {
    protected final Activity activity;
    /**
     * The inflated content view.
     */
    protected final View rootView;
    private final Dialog dialog;

    public BaseDialog(Activity activity, @LayoutRes int layoutId) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's layout_width and layout_height are not
        // applied; setSize is how the window gets sized.
        rootView = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Window size in pixels, or a LayoutParams constant.
     */
    @SuppressWarnings("unchecked")
    public T setSize(int width, int height) {
        Window window = dialog.getWindow();
        if (window != null) window.setLayout(width, height);
        // The unchecked cast holds when T is the subclass itself, as in PayConfirmDialog extends
        // BaseDialog<PayConfirmDialog>.
        return (T) this;
    }

    /**
     * Window animations, as a style resource.
     */
    @SuppressWarnings("unchecked")
    public T setAnimations(@StyleRes int animStyle) {
        Window window = dialog.getWindow();
        if (window != null) window.setWindowAnimations(animStyle);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(gravity);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    /**
     * Shows the dialog, after beforeShow() has run.
     */
    public void show() {
        // Skips a finishing activity, where showing a window would fail; beforeShow() is not
        // called then either.
        if (activity.isFinishing()) return;
        beforeShow();
        dialog.show();
    }

    public void dismiss() {
        // The isShowing guard means calling dismiss() on a dialog that was never shown or is
        // already closed does nothing.
        if (dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Runs each time just before the dialog shows.
     */
    protected void beforeShow() {
    }
}
