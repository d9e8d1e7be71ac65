/*
 * Runs the startup flow. On first launch it shows the consent dialog and then asks for storage and
 * phone-state permissions. Next it loads a splash ad while trying token auto-login at the same
 * time. Each of those two callbacks sets its own finish flag and calls checkUpgrade, so whichever
 * finishes last triggers the upgrade check. That check either shows an upgrade dialog or calls
 * enterApp, which opens the login or main screen depending on needLogin.
 */
package cn.lormetro.dralarix.ui.splash

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

import androidx.appcompat.app.AlertDialog

import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.MyApplication
import cn.lormetro.dralarix.databinding.SplashActivityBinding
import cn.lormetro.dralarix.ui.dialog.LoadingDialog
import cn.lormetro.dralarix.util.AppNavigator

import com.github.commons.helper.PermissionsRequester
import com.github.commons.util.UiUtils
import com.github.router.ad.SplashAd
import com.tencent.mmkv.MMKV

import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.helper.AdHelper
import galbedex.lib.helper.UpgradeHelper
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

class SplashActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    /**
     * Kept so lifecycle events reach the ad and it is destroyed in onDestroy. It stays null until
     * the ad loader hands one over.
     */
    private var ad: SplashAd? = null
    private var adFinish = false
    private var loginFinish = false
    /**
     * Set from the auto-login result. When true, enterApp opens the login screen instead of main.
     */
    private var needLogin = false
    /**
     * Null when the app info had no upgrade info, in which case checkUpgrade goes straight to
     * enterApp.
     */
    private var helper: UpgradeHelper? = null
    private var upgradeChecked = false
    private val permissionRequester: PermissionsRequester by lazy { PermissionsRequester(this) }
    private val loadDialog by lazy { LoadingDialog(this) }
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Reads the auto_login flag from MMKV, which is false when it was never stored. It then either
     * logs in with the saved token or reports failure at once.
     */
    private fun autoLogin(function: (Boolean) -> Unit) {
        //是否自动登录
        if (MMKV.defaultMMKV().decodeBool("auto_login")) {
            //通过Token登录
            MKMP.getInstance().api()
                .loginByToken(LoginResultCallback(function))
        } else {
            function(false)
        }
    }

    private fun checkUpgrade() {
        // Runs only after both the ad and login have finished. upgradeChecked makes it run once
        // even if called again.
        if (adFinish && loginFinish && !upgradeChecked) {
            upgradeChecked = true
            if (null != helper) {
                val info = helper!!.getUpgradeInfo()
                if (helper!!.hasNew()) {
                    val b = AlertDialog.Builder(this)
                    b.setTitle("发现新版本")
                    val listener: DialogInterface.OnClickListener
                    val neutralName: String
                    // Compared with true so that a null force flag counts as an optional upgrade.
                    // For a forced upgrade, the negative button closes the app instead of entering
                    // it.
                    if (info.getForce() == true) {
                        neutralName = "退出"
                        b.setMessage("当前版本已被停止使用，请更新。")
                        listener = DialogInterface.OnClickListener { d: DialogInterface?, which: Int -> finish() }
                    } else {
                        neutralName = "暂不"
                        b.setMessage("是否马上更新？")
                        listener =
                            DialogInterface.OnClickListener { d: DialogInterface?, which: Int -> enterApp() }
                    }
                    // The dialog is non-cancelable, so the user must pick a button.
                    b.setNegativeButton(neutralName, listener)
                        .setPositiveButton("更新") { d: DialogInterface?, which: Int ->
                            val progressDialog = AlertDialog.Builder(this)
                                .setTitle("正在更新")
                                .setMessage("下载进度：0%")
                                .setCancelable(false)
                                .show()
                            // Each progress update rewrites the progress dialog's message. A
                            // failure shows a non-cancelable dialog whose only button finishes the
                            // activity.
                            helper!!.download(object : UpgradeHelper.DownloadCallback {
                                override fun onFail(msg: String) {
                                    AlertDialog.Builder(this@SplashActivity)
                                        .setMessage("更新失败")
                                        .setNegativeButton(
                                            "关闭"
                                        ) { dialog, which ->
                                            this@SplashActivity.finish()
                                        }
                                        .setCancelable(false)
                                        .show()
                                }

                                override fun onProgress(p: Int) {
                                    progressDialog.setMessage("下载进度：$p%")
                                }
                            })
                        }
                        .setCancelable(false)
                        .show()
                    // Returning here keeps enterApp from running while the upgrade dialog is open.
                    return
                }
            }
            enterApp()
        }
    }

    /**
     * finish() removes the splash screen, so the back stack starts at the login or main screen.
     */
    private fun enterApp() {
        if (needLogin) {
            AppNavigator.openLogin(this)
        } else {
            AppNavigator.openMain(this)
        }
        finish()
    }

    /**
     * Requests permissions only when one is missing and the last denial is more than 30 * 120 *
     * 1000 = 3,600,000 ms old. A denial 30 minutes ago gives a gap of 1,800,000 ms, so the request
     * is skipped. With no stored time, decodeLong returns 0, so the gap is the whole current time
     * and the request is made.
     */
    private fun requestPermissionsIfNeeded(requestPermissions: java.util.ArrayList<String>) {
        val lastTime = MMKV.defaultMMKV().decodeLong("deny_permission_time")
        if (permissionRequester.hasPermissions(requestPermissions) || System.currentTimeMillis() - lastTime <= 30 * 120 * 1000) {
            showAdAndAutoLogin()
        } else {
            permissionRequester.requestPermissions(requestPermissions)
        }
    }

    /**
     * The ad and auto-login both start inside the app-info response, whatever its success flag.
     */
    private fun showAdAndAutoLogin() {
        MKMP.getInstance().api()
            .getAppInfo(object : RespDataCallback<AppInfo> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    appInfo: AppInfo?
                ) {
                    //开屏广告
                    AdHelper.loadAndShowSplashAd(
                        this@SplashActivity, binding.container,
                        UiUtils.getScreenHeight(), false,
                        2000, { ad ->
                            this@SplashActivity.ad = ad.ad
                        }, {
                            // Marks the ad phase done; checkUpgrade proceeds only if login has
                            // also finished.
                            adFinish = true
                            checkUpgrade()
                        }
                    )
                    //尝试自动登录
                    tryAutoLogin()
                }
            })
    }

    /**
     * Records the login outcome and calls checkUpgrade, mirroring the ad completion callback.
     */
    private fun tryAutoLogin() {
        autoLogin { success ->
            loginFinish = true
            needLogin = !success
            checkUpgrade()
        }
    }

    override fun getLayoutId(): Int = R.layout.splash_activity
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mkmp = MKMP.getInstance()
        mkmp.api().getAppConfig(true, AppConfigCallback)
        binding.tv.setText("正在初始化...")
        val requestPermissions: java.util.ArrayList<String> = java.util.ArrayList<String>()
        requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        requestPermissions.add(Manifest.permission.READ_PHONE_STATE)
        // Startup continues whatever the user answers. A refusal stores the time, so the
        // permissions are not requested again within the next hour.
        permissionRequester.setCallback { refusedPermissions ->
            if (!refusedPermissions.isEmpty()) {
                MMKV.defaultMMKV().encode("deny_permission_time", System.currentTimeMillis())
            }
            showAdAndAutoLogin()
        }
        //用户协议内容
        if (!MMKV.defaultMMKV().decodeBool("policy_shown")) {
            // Declining closes the app. Accepting records agreement through agreePolicy and
            // continues to the permission step.
            val dialog = PolicyDialog(this)
            dialog.listener = { agreed ->
                if (agreed) {
                    MyApplication.getInstance().agreePolicy()
                    requestPermissionsIfNeeded(requestPermissions)
                } else {
                    finish()
                }
            }
            dialog.setCancelable(false)
            // The loading dialog covers the app-info request. The consent dialog is shown when the
            // request answers, whether or not it succeeded.
            loadDialog.show()
            mkmp.api().getAppInfo(object : RespDataCallback<AppInfo> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    appInfo: AppInfo?
                ) {
                    loadDialog.dismiss()
                    dialog.show()
                }
            })
        } else {
            mkmp.api().getAppInfo(null)
            requestPermissionsIfNeeded(requestPermissions)
        }
        // The helper is built from the app info AppUtils holds when onCreate reaches this point.
        val appInfo = AppUtils.getAppInfo()
        if (null != appInfo) {
            val info = appInfo.getUpgradeInfo()
            if (null != info) {
                helper = UpgradeHelper(this, info)
            }
        }
    }

    protected override fun onDestroy() {
        // Clears anything queued on uiHandler before the ad is destroyed.
        uiHandler.removeCallbacksAndMessages(null)
        if (null != ad) {
            ad!!.destroy()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes Home and Back key events so the user cannot leave the splash screen through
        // them.
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截Home键和返回键
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Forwards the activity's pause, resume and stop to the ad, but only once an ad has been
     * stored.
     */
    override fun onPause() {
        super.onPause()
        if (null != ad) {
            ad!!.onActivityPause()
        }
    }

    protected override fun onResume() {
        super.onResume()
        if (null != ad) {
            ad!!.onActivityResume()
        }
    }

    override fun onStop() {
        super.onStop()
        if (null != ad) {
            ad!!.onActivityStop()
        }
    }

    companion object {
        /**
         * Static for Java callers; it only runs MyApplication's initMobSdk.
         */
        @JvmStatic
        fun initApplication() {
            initAppComponents()
        }

        @JvmStatic
        private fun initAppComponents() {
            MyApplication.getInstance().initMobSdk()
        }
    }
}
