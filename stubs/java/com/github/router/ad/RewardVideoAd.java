/*
 * Stand-in for the ad SDK router (com.github.router.ad), an ad service that is not rebuilt here.
 * No ad network is reachable, so no ad ever fills: every load reports failure through its
 * callbacks and the app goes on as it does when no ad is available.
 */
package com.github.router.ad;

public interface RewardVideoAd {
    interface Callback {
        void onAbort(RewardVideoAd ad);

        void onFinish(RewardVideoAd ad);

        void onLoadFail(RewardVideoAd ad);
    }
}
