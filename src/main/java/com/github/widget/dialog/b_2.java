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
public class b_2<T extends b_2<T>> {
    protected final Activity activity;
    /**
     * The inflated content view.
     */
    protected final View d;
    private final Dialog dialog;

    public b_2(Activity activity, @LayoutRes int layoutId) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(d);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Window size in pixels, or a LayoutParams constant.
     */
    @SuppressWarnings("unchecked")
    public T J(int width, int height) {
        Window window = dialog.getWindow();
        if (window != null) window.setLayout(width, height);
        return (T) this;
    }

    /**
     * Window animations, as a style resource.
     */
    @SuppressWarnings("unchecked")
    public T B(@StyleRes int animStyle) {
        Window window = dialog.getWindow();
        if (window != null) window.setWindowAnimations(animStyle);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T F(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(gravity);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T C(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    public T setCancelable(boolean cancelable) {
        return C(cancelable);
    }

    /**
     * Shows the dialog, after w() has run.
     */
    public void L() {
        if (activity.isFinishing()) return;
        w();
        dialog.show();
    }

    public void show() {
        L();
    }

    public void f() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public void dismiss() {
        f();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Runs each time just before the dialog shows.
     */
    protected void w() {
    }
}
