/*
 * Shows a scan screen that walks the installed packages on a background executor, displaying the
 * label and icon of each non-system app in turn while a rotating indicator spins. The loading
 * LiveData drives the indicator: startMemoryScan sets it to true, and once the scan ends an
 * interstitial ad is requested and the indicator is hidden 1.5 s later. The ad object is kept so
 * it can be destroyed when it is dismissed and again when the activity is destroyed.
 */
package cn.lormetro.dralarix.ui.main

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.MyApplication
import cn.lormetro.dralarix.databinding.MemoryCleanActivityBinding
import com.github.router.ad.AdStateListener
import com.github.router.ad.InstlAd
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity

class MemoryCleanActivity : BaseBindingActivity<MemoryCleanViewModel, MemoryCleanActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.memory_clean_activity
    }

    override fun getViewModelClass(): Class<MemoryCleanViewModel> {
        return MemoryCleanViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        binding.f.setOnClickListener { onBackClick(this, it) }
        val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation)
        rotateAnimation.interpolator = LinearInterpolator()
        // The rotation animation is loaded once and restarted on every true value. Observing with
        // the activity as owner ties the updates to its lifecycle.
        viewModel.loading.observe(
                this,
                { onLoadingChanged(this, rotateAnimation, it) }
        )
        //扫描
        startMemoryScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
    }

    private fun startMemoryScan() {
        // Set on the main thread before the work is queued, so the indicator is showing for the
        // whole scan.
        viewModel.loading.value = true
        MyApplication.instance.executor.execute { scanInstalledApps(this) }
    }

    private fun scanInstalledApps(activity: MemoryCleanActivity) {
        try {
            // Runs on the executor thread, so every view update is posted through runOnUiThread.
            val installedPackages = activity.packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES)
            for (packageInfo in installedPackages) {
                // A closed screen stops the scan; it shows nothing more and loads no ad.
                if (activity.isFinishing) return
                val info = packageInfo.applicationInfo
                // Both flags must be clear, so preinstalled system apps and their updates are
                // skipped.
                if ((info.flags and ApplicationInfo.FLAG_SYSTEM) == 0 && (info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                    // A 70 ms pause per listed app paces the display so that each name and icon is
                    // visible; for example, 30 user apps take about 2.1 s.
                    Thread.sleep(70)
                    //加载图标
                    val name = info.loadLabel(activity.packageManager)
                    val drawable = info.loadIcon(activity.packageManager)
                    activity.runOnUiThread { showAppItem(activity, name, drawable) }
                }
            }
        } catch (ignored: Exception) {
        }
        // Reached after the loop completes or after any exception, so a failed scan still
        // finishes. The early return inside the loop skips this step.
        activity.runOnUiThread { if (!activity.isFinishing) onScanFinished(activity) }
    }

    private fun showAppItem(activity: MemoryCleanActivity, name: CharSequence, drawable: Drawable) {
        activity.binding.e.setText(name)
        activity.binding.a.setImageDrawable(drawable)
    }

    /**
     * The ad request is made first, and the indicator keeps spinning for another 1500 ms before
     * hideLoading sets loading to false.
     */
    private fun onScanFinished(activity: MemoryCleanActivity) {
        //加载插屏广告
        activity.loadInterstitialAd()
        //延迟关闭动画
        activity.binding.a.postDelayed({ hideLoading(activity) }, 1500)
    }

    private fun hideLoading(activity: MemoryCleanActivity) {
        activity.viewModel.loading.value = false
    }

    private fun onBackClick(activity: MemoryCleanActivity, it: View) {
        activity.onBackPressed()
    }

    private fun onLoadingChanged(activity: MemoryCleanActivity, rotateAnimation: Animation, loading: Boolean) {
        if (loading) {
            activity.binding.b.visibility = View.VISIBLE
            activity.binding.b.startAnimation(rotateAnimation)
        } else {
            // Clearing the animation before setting GONE stops the rotation instead of only hiding
            // the view.
            activity.binding.b.animation = null
            activity.binding.b.visibility = View.GONE
        }
    }

    /**
     * Filled by the load listener, then destroyed on dismiss and again in onDestroy.
     */
    private var interstitialAd: InstlAd? = null
    private fun loadInterstitialAd() {
        // Only onDismiss acts. The other three state callbacks are empty, and nothing here blocks
        // the back key.
        AdHelper.loadAndShowInstlAd(this, autoClose = true, isCloseAtClick = true, needGoMainActivity = false, delayMillis = 2_000, onAdLoadListener = { interstitialAd = it.ad }, onAdStateListener = object : AdStateListener {
            override fun onShow() {
            }

            override fun onClicked() {
            }

            override fun onLoadFail() {
            }

            override fun onDismiss() {
                interstitialAd?.destroy()
            }
        })
    }
}
