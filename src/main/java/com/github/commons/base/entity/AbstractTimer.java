/*
 * Repeats onTick on a fixed period, either through a main-looper Runnable that re-posts itself or
 * through a java.util.Timer thread. start always stops any earlier schedule first, and stop
 * cancels both kinds, so one instance runs at most one schedule.
 */
package com.github.commons.base.entity;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls onTick every period after delay, until stop. With onMainThread the ticks run on the main
 * looper, otherwise on a timer thread.
 */
public abstract class AbstractTimer {
    private final boolean onMainThread;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer;
    private Runnable tick;

    public AbstractTimer(boolean onMainThread) {
        this.onMainThread = onMainThread;
    }

    public abstract void onTick();

    public synchronized void start(long delay, long period) {
        stop();
        if (onMainThread) {
            tick = new Runnable() {
                @Override
                public void run() {
                    // Re-posting before onTick lets a stop() made inside onTick remove the next
                    // run.
                    handler.postDelayed(this, period);
                    onTick();
                }
            };
            handler.postDelayed(tick, delay);
        } else {
            // A cancelled Timer cannot schedule again, so each start makes a new one; the period
            // must be positive or schedule throws.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTick();
                }
            }, delay, period);
        }
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
