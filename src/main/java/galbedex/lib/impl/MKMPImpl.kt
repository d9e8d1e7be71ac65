package galbedex.lib.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.github.commons.base.AppHolder
import com.github.router.ad.AdProvider
import com.github.router.ad.CustomAdController
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.InitOption
import galbedex.lib.entity.LocationOption
import galbedex.lib.entity.Theme
import galbedex.lib.net.Api
import galbedex.lib.net.impl.ApiFacade
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

/**
 * The library's single MKMP. initialize must run first, from Application.onCreate.
 */
class MKMPImpl : MKMP {
    private lateinit var app: Application
    private val api = ApiFacade()
    private val adProvider = AdProvider()
    private var adController: CustomAdController? = null
    private val locationOption = LocationOption()
    private var startedActivities = 0

    override var theme: Theme = Theme.LIGHT

    override fun setCustomAdController(controller: CustomAdController) {
        adController = controller
    }

    override fun getAdProvider(): AdProvider? = adProvider

    /** VIP users see no ads. */
    override fun canAdShow(): Boolean = !AppUtils.isVip()

    override fun initialize(app: Application, channel: String) {
        initialize(app, channel, InitOption())
    }

    /**
     * The API base URL is the system property "api.base.url" when set, else the native library's.
     */
    override fun initialize(app: Application, channel: String, option: InitOption) {
        this.app = app
        AppHolder.getInstance().init(app)
        MMKV.initialize(app)
        AppUtils.channelName = channel
        val baseUrl = System.getProperty("api.base.url")
        if (!baseUrl.isNullOrEmpty()) api.setBaseUrl(baseUrl)
        api.initialize(app, option.apiKey)
        startedActivities = 0
        app.registerActivityLifecycleCallbacks(ForegroundTracker())
    }

    override fun context(): Context = app

    override fun api(): Api = api

    override fun locateByIp(bean: AppInfo?) {
        AppUtils.currentIpCity = bean?.ipCity
    }

    override fun isOnForeground(): Boolean = startedActivities > 0

    override fun isPolicyAgreed(): Boolean = MMKV.defaultMMKV().decodeBool(KEY_POLICY_SHOWN)

    override fun submitPolicyAgreed() {
        MMKV.defaultMMKV().encode(KEY_POLICY_SHOWN, true)
    }

    override fun getLocationOption(): LocationOption = locationOption

    /**
     * Counts started activities; when the app comes back from the background it asks for the
     * splash ad.
     */
    private inner class ForegroundTracker : Application.ActivityLifecycleCallbacks {
        private var wasInBackground = false

        override fun onActivityStarted(activity: Activity) {
            startedActivities++
            if (startedActivities == 1 && wasInBackground) {
                wasInBackground = false
                EventBus.getDefault().post("galbedex.lib.ACTION_ON_SHOW_SPLASH_AD")
            }
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities--
            if (startedActivities == 0 && !activity.isChangingConfigurations) wasInBackground = true
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private const val KEY_POLICY_SHOWN = "policy_shown"
    }
}
