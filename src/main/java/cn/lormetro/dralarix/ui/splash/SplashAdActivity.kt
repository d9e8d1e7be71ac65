/*
 * Hosts a splash ad in the binding's container and closes itself through the helper's second
 * callback. The ad captured by the first callback receives the activity's pause, resume, stop and
 * destroy events. Every forward is null-safe, so lifecycle events that arrive before the ad loads
 * do nothing.
 */
package cn.lormetro.dralarix.ui.splash

import android.os.Bundle
import android.view.KeyEvent
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.SplashActivityBinding
import com.github.commons.util.UiUtils
import com.github.router.ad.SplashAd
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseSimpleBindingActivity

class SplashAdActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    private var splashAd: SplashAd? = null

    override fun getLayoutId() = R.layout.splash_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first lambda keeps the loaded ad for the lifecycle overrides below. The second
        // finishes the activity, which back presses cannot do because onKeyDown consumes them.
        AdHelper.loadAndShowSplashAd(this, binding.container, UiUtils.getScreenHeight(), false, 2000, {
            splashAd = it.ad
        }, {
            finish()
        })
    }

    override fun onDestroy() {
        // The ad is released before the base class runs its own teardown.
        splashAd?.destroy()
        super.onDestroy()
    }

    // Home and back keys are swallowed while the splash ad is on screen
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK)
            return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        splashAd?.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }
}
