package galbedex.lib.helper

import android.app.Activity
import android.view.ViewGroup
import com.github.router.ad.AdBean
import com.github.router.ad.AdStateListener
import com.github.router.ad.ILoadingDialog
import com.github.router.ad.InstlAd
import com.github.router.ad.RewardVideoAd
import com.github.router.ad.SplashAd
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils

/**
 * Shows the ads of the provider MKMP hands out, when MKMP lets ads show.
 */
object AdHelper {

    fun canShow(type: String): Boolean {
        return MKMP.getInstance().canAdShow() && MKMP.getInstance().getAdProvider() != null
    }

    /**
     * onFinish runs once: when the ad closes, fails to load, or ads may not show.
     */
    fun loadAndShowSplashAd(
        activity: Activity, container: ViewGroup, height: Int, fullScreen: Boolean, timeoutMillis: Int,
        onAdLoad: (AdBean<SplashAd>) -> Unit, onFinish: () -> Unit
    ) {
        val provider = MKMP.getInstance().getAdProvider()
        if (provider == null || !canShow("splash")) {
            onFinish()
            return
        }
        var finished = false
        val finishOnce = {
            if (!finished) {
                finished = true
                onFinish()
            }
        }
        provider.loadSplashAd(activity, container, height, fullScreen, timeoutMillis, object : AdStateListener {
            override fun onShow() {}
            override fun onClicked() {}
            override fun onDismiss() = finishOnce()
            override fun onLoadFail() = finishOnce()
        })
    }

    /**
     * onAdLoadListener hears the load's outcome (a null ad when none filled); onAdStateListener
     * hears what the ad does.
     */
    fun loadAndShowInstlAd(
        activity: Activity, autoClose: Boolean, isCloseAtClick: Boolean, needGoMainActivity: Boolean, delayMillis: Int,
        onAdLoadListener: (AdBean<InstlAd>) -> Unit, onAdStateListener: AdStateListener
    ) {
        val provider = MKMP.getInstance().getAdProvider()
        if (provider == null || !canShow("instl")) {
            onAdLoadListener(AdBean(null))
            onAdStateListener.onLoadFail()
            return
        }
        provider.loadInstlAd(activity, autoClose, isCloseAtClick, delayMillis, object : AdStateListener {
            override fun onShow() = onAdStateListener.onShow()
            override fun onClicked() = onAdStateListener.onClicked()
            override fun onDismiss() {
                onAdStateListener.onDismiss()
                if (needGoMainActivity) activity.finish()
            }

            override fun onLoadFail() {
                onAdLoadListener(AdBean(null))
                onAdStateListener.onLoadFail()
            }
        })
    }

    /**
     * onResult gets true when the ad was not watched to the end. A failed load counts as not
     * watched when strict or in charge mode; otherwise the user is let through.
     */
    fun loadAndShowRewardVideoAd(
        activity: Activity, loading: ILoadingDialog, showLoading: Boolean, strict: Boolean,
        onResult: (Boolean) -> Unit
    ) {
        val provider = MKMP.getInstance().getAdProvider()
        if (provider == null) {
            onResult(strict || AppUtils.isCharge())
            return
        }
        if (showLoading) loading.show()
        provider.loadRewardVideoAd(activity, object : RewardVideoAd.Callback {
            override fun onAbort(ad: RewardVideoAd) {
                loading.dismiss()
                onResult(true)
            }

            override fun onFinish(ad: RewardVideoAd) {
                loading.dismiss()
                onResult(false)
            }

            override fun onLoadFail(ad: RewardVideoAd?) {
                loading.dismiss()
                onResult(strict || AppUtils.isCharge())
            }
        })
    }
}
