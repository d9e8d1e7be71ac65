/*
 * Stand-in for the ad SDK router (com.github.router.ad), an ad service that is not rebuilt here.
 * No ad network is reachable, so no ad ever fills: every load reports failure through its
 * callbacks and the app goes on as it does when no ad is available.
 */
package com.github.router.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Loads ads. Every load fails: the listener hears of it on the main thread and no ad object is
 * ever handed out.
 */
public class AdProvider {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadSplashAd(Activity activity, ViewGroup container, int height, boolean fullScreen, int timeoutMillis, AdStateListener listener) {
        handler.post(listener::onLoadFail);
    }

    public void loadInstlAd(Activity activity, boolean autoClose, boolean closeAtClick, int delayMillis, AdStateListener listener) {
        handler.post(listener::onLoadFail);
    }

    public void loadRewardVideoAd(Activity activity, RewardVideoAd.Callback callback) {
        handler.post(() -> callback.onLoadFail(null));
    }
}
