/*
 * Supplies empty abort, finish and load-failure handlers, so implementers override only the
 * reward-video events they need.
 */
package galbedex.lib.iter

import com.github.router.ad.RewardVideoAd

interface SimpleRewardVideoAdCallback : RewardVideoAd.Callback {
    // 默认实现
    override fun onAbort(ad: RewardVideoAd) {}
    override fun onFinish(ad: RewardVideoAd) {}
    override fun onLoadFail(ad: RewardVideoAd?) {}
}
