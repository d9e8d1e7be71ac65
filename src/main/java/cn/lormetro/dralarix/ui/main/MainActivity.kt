/*
 * Hosts the home screen: it wires buttons to settings, two gated media managers, a contacts
 * manager and a package-scan screen, and it reacts to plain string events posted on the default
 * EventBus. Both media actions go through checkVipAndRun, which stores the chosen action in
 * pendingAction and then runs it, shows a reward video, or sends the user to the pay screen. When
 * a pay-cancel event arrives later, onEvent reads pendingAction to offer an ad or to open the
 * feature, so that field carries the request across screens. After opening a feature on that path,
 * an interstitial is shown and backAllowed blocks the back key until the ad reports an outcome.
 */
package cn.lormetro.dralarix.ui.main

import android.Manifest
import android.os.Bundle
import android.view.View
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.MainActivityBinding
import cn.lormetro.dralarix.ui.dialog.ActivityLoadingDialog
import cn.lormetro.dralarix.ui.dialog.MessageDialog
import cn.lormetro.dralarix.util.AppNavigator
import com.github.commons.base.AppManager
import com.github.commons.helper.PermissionsRequester
import com.github.commons.util.ToastUtils
import com.github.router.ad.AdStateListener
import com.github.router.ad.InstlAd
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {
    /**
     * Action waiting on payment or an ad: 0 is the picture manager, 1 the video manager, and -1
     * means nothing is pending.
     */
    private var pendingAction = -1
    private var instlAd: InstlAd? = null
    /**
     * Set while an interstitial request is under way, so a repeated pay-cancel event does not
     * start another one. The load listener resets it to false once an ad object arrives.
     */
    private var instlAdShown = false
    /**
     * False only between starting an interstitial and its first state callback. While it is false,
     * onBackPressed ignores the key.
     */
    private var backAllowed = true
    override fun getLayoutId(): Int {
        return R.layout.main_activity
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.b.setOnClickListener { onSettingsClick(this, it) }
        binding.g.setOnClickListener { onActionZeroClick(this, it) }
        binding.h.setOnClickListener { onActionOneClick(this, it) }
        binding.f.setOnClickListener { requestContactsPermission(this, it) }
        binding.c.setOnClickListener { onMemoryCleanClick(this, it) }
        // The callback receives the list of permissions that were not granted (see
        // onPermissionsResult).
        permissionsRequester.setCallback { onPermissionsResult(this, it) }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the storage figures are fresh each time the screen
        // returns to the foreground.
        viewModel.refreshStorageInfo(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        AppManager.getInstance().release()
    }

    override fun onBackPressed() {
        if (backAllowed) {
            super.onBackPressed()
        }
    }

    /**
     * Runs on the main thread because it shows dialogs and starts activities. Any string that
     * matches no case is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "galbedex.lib.ACTION_ON_SHOW_SPLASH_AD" -> {
                AppNavigator.openSplashAd(this)
            }
            "cn.mkcx.loc.ACTION_ON_PAY_CANCEL" -> if (pendingAction != -1) {
                //显示询问
                if (AdHelper.canShow("reward_video")) {
                    // A reward video can show, so the user chooses between an ad and subscribing.
                    // Only the ad button later reads pendingAction.
                    MessageDialog(this)
                            .setTitle("温馨提示")
                            .setContent("开通会员可免广告。\n当然您也可以看广告获取使用机会。")
                            .setNegativeButton("看广告") { onWatchAdClick(this, it) }
                            .setPositiveButton("开通会员") { onSubscribeClick(this, it) }
                            .show()
                } else {
                    // No reward video is available, so the pending feature opens anyway; for
                    // example, pendingAction 1 opens the video manager. pendingAction is not
                    // cleared here.
                    when (pendingAction) {
                        0 -> AppNavigator.openPictureManager(this)
                        1 -> AppNavigator.openVideoManager(this)
                    }
                    if (!instlAdShown) {
                        backAllowed = false
                        showInterstitialAd()
                    }
                }
            }
            // An invalid token posts both events for one reply; the first clears the login.
            "galbedex.lib.ACTION_ON_FORCED_TO_GO_OFFLINE", "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED" ->
                if (AppUtils.getToken() != null) AppNavigator.handleForcedOffline(this)
            else -> {
            }
        }
    }

    private fun onSettingsClick(activity: MainActivity, view: View) {
        AppNavigator.openSettings(activity)
    }

    /**
     * 处理动作0
     */
    private fun onActionZeroClick(activity: MainActivity, view: View) {
        // Recorded before the check so that the pay-cancel branch in onEvent knows which feature
        // to open.
        activity.pendingAction = 0
        activity.checkVipAndRun { runActionZero(activity) }
    }

    private fun runActionZero(activity: MainActivity) {
        AppNavigator.openPictureManager(activity)
    }

    /**
     * 处理动作1
     */
    private fun onActionOneClick(activity: MainActivity, view: View) {
        activity.pendingAction = 1
        activity.checkVipAndRun { runActionOne(activity) }
    }

    private fun runActionOne(activity: MainActivity) {
        AppNavigator.openVideoManager(activity)
    }

    private val permissionsRequester by lazy {
        PermissionsRequester(this)
    }

    private fun requestContactsPermission(activity: MainActivity, view: View) {
        val permissions = mutableListOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
        )
        // Both read and write contacts permissions are required. If hasPermissions reports them
        // missing, a dialog explains before the system request; otherwise the manager opens
        // directly.
        if (!activity.permissionsRequester.hasPermissions(permissions)) {
            MessageDialog(activity)
                    .setContent("通讯录管理需要读取手机通讯录权限，是否授权？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { grantContactsPermission(activity, permissions, it) }
                    .show()
        } else {
            AppNavigator.openContactManager(activity)
        }
    }

    private fun grantContactsPermission(activity: MainActivity, permissions: MutableList<String>, it: View) {
        // The result arrives through the callback set in onCreate.
        activity.permissionsRequester.requestPermissions(permissions)
    }

    private fun onMemoryCleanClick(activity: MainActivity, it: View) {
        AppNavigator.openMemoryClean(activity)
    }

    private fun onPermissionsResult(activity: MainActivity, error: List<String>) {
        // An empty list means nothing was refused, so the contacts manager opens. Any refusal
        // leaves the user on this screen with no message.
        if (error.isEmpty()) {
            AppNavigator.openContactManager(activity)
        }
    }

    /**
     * Gates a paid feature. VIP users run it at once. Non-VIP users on a charging config get a
     * trial dialog (when trial is enabled and a reward video can show) or the pay screen, and
     * pendingAction is kept for the cancel event. Otherwise pendingAction is cleared, and if a
     * reward video can show, the feature runs only when the ad callback passes false; with no ad
     * available it runs directly.
     */
    private fun checkVipAndRun(runnable: Runnable) {
        val appConfig = AppUtils.getAppConfig()
        if (AppUtils.isVip()) {
            pendingAction = -1
        } else {
            //监测充值
            if (AppUtils.isCharge()) {
                //是否显示试用
                if (appConfig?.showTrial == true && AdHelper.canShow("reward_video")) {
                    val activity = this
                    MessageDialog(activity)
                            .setContent("开通会员可免广告")
                            .setNegativeButton("试用") { onTrialClick(activity, runnable, it) }
                            .setPositiveButton("开通会员") { onBuyVipClick(activity, it) }
                            .show()
                } else {
                    AppNavigator.openPay(this)
                }
                // Returns without running the feature. It runs later only from the trial ad or
                // from the pay-cancel event.
                return
            } else {
                pendingAction = -1
                if (AdHelper.canShow("reward_video")) {
                    AdHelper.loadAndShowRewardVideoAd(this, ActivityLoadingDialog(this), true, false) {
                        // A true argument is treated as the ad not being watched to the end, so
                        // the feature is withheld and a toast is shown.
                        if (it) {
                            ToastUtils.showShort("广告未看完无法使用此功能")
                        } else {
                            runnable.run()
                        }
                    }
                    return
                }
            }
        }
        // Reached for VIP users, and for non-charging configs where no reward video can show.
        runnable.run()
    }

    private fun onTrialClick(activity: MainActivity, runnable: Runnable, it: View) {
        // Cleared before the ad so that a later pay-cancel event in onEvent finds nothing pending.
        activity.pendingAction = -1
        AdHelper.loadAndShowRewardVideoAd(activity, ActivityLoadingDialog(activity), true, false) {
            if (it) {
                ToastUtils.showShort("广告未看完无法试用")
            } else {
                runnable.run()
            }
        }
    }

    private fun onBuyVipClick(activity: MainActivity, it: View) {
        AppNavigator.openPay(activity)
    }

    private fun onWatchAdClick(activity: MainActivity, it: View) {
        AdHelper.loadAndShowRewardVideoAd(activity, ActivityLoadingDialog(activity), true, false) {
            if (it) {
                ToastUtils.showShort("广告未看完无法使用此功能")
            } else {
                when (activity.pendingAction) {
                    0 -> AppNavigator.openPictureManager(activity)
                    1 -> AppNavigator.openVideoManager(activity)
                }
            }
            // Cleared whether or not the ad was finished, so one ad result serves only one
            // request.
            activity.pendingAction = -1
        }
    }

    private fun onSubscribeClick(activity: MainActivity, it: View) {
        AppNavigator.openPay(activity)
    }

    private fun showInterstitialAd() {
        // Set before the request so that onEvent cannot start a second one. The load listener
        // stores the ad in instlAd and resets this flag.
        instlAdShown = true
        AdHelper.loadAndShowInstlAd(this, autoClose = true, isCloseAtClick = true, needGoMainActivity = false, delayMillis = 2_000, onAdLoadListener = { instlAd = it.ad;instlAdShown= false }, onAdStateListener = object : AdStateListener {
            // Each of the four state callbacks, including onLoadFail, sets backAllowed back to
            // true, so any ad outcome releases the back key.
            override fun onShow() {
                backAllowed = true
            }

            override fun onClicked() {
                backAllowed = true
            }

            override fun onLoadFail() {
                backAllowed = true
            }

            override fun onDismiss() {
                backAllowed = true
            }
        })
    }
}
