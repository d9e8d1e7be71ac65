/*
 * Wires the settings screen's buttons to navigation, confirm dialogs and SettingsViewModel. Logout
 * and account deletion both go through a MessageDialog first. Deletion then shows the single
 * LoadingDialog made in onCreate and calls deleteAccount, whose outcome comes back through the
 * deleteResult LiveData observed in onCreate. That observer dismisses the dialog and shows a toast
 * on failure, or on success waits one second, then dismisses it, shows a toast and opens the login
 * screen. The layout receives the view model through setViewModel so it can bind its values.
 */
package cn.lormetro.dralarix.ui.settings

import android.os.Bundle
import android.view.View
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.SettingsActivityBinding
import cn.lormetro.dralarix.ui.dialog.LoadingDialog
import cn.lormetro.dralarix.ui.dialog.MessageDialog
import cn.lormetro.dralarix.util.AppNavigator
import com.github.commons.util.ShareUtils
import com.github.commons.util.ToastUtils
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

class SettingsActivity : BaseBindingActivity<SettingsViewModel, SettingsActivityBinding>() {
    private fun closeActivity(activity: SettingsActivity, view: View) {
        activity.finish()
    }

    private fun showLogoutConfirm(activity: SettingsActivity, view: View) {
        MessageDialog(activity).setContent("确认退出当前账号吗？").setNegativeButton("取消", null)
            .setPositiveButton("确定") { logout(activity, it) }.show()
    }

    private fun logout(activity: SettingsActivity, view: View) {
        viewModel.logout(activity)
    }

    private fun openUserAgreement(activity: SettingsActivity, view: View) {
        AppNavigator.openWebView(activity, AppUtils.agreementUrl, "用户协议")
    }

    private fun openPrivacyPolicy(activity: SettingsActivity, view: View) {
        AppNavigator.openWebView(activity, AppUtils.policyUrl, "隐私政策")
    }

    private fun showCancelAccountDialog(activity: SettingsActivity, loadDialog: LoadingDialog, view: View) {
        // Paid users get a warning that their paid privileges are deleted as well, and everyone
        // else gets the general message.
        var content = "确认注销账号及你删除在本应用中的所有数据吗？"
        if (AppUtils.isVip) {
            content =
                "您当前是付费服务，注销账户将删除所有数据，包括您已付费服务特权，确定要注销账户吗？"
        }
        // The buttons are reversed from the logout dialog: the positive button gets a null
        // listener, and only the negative one starts deletion.
        MessageDialog(activity).setContent(content).setPositiveButton("取消", null)
            .setNegativeButton("仍要注销") { cancelAccount(loadDialog, activity, it) }
            .show()
    }

    private fun cancelAccount(loadDialog: LoadingDialog, activity: SettingsActivity, view: View) {
        // The message is set on each call before show, since this shared dialog is created in
        // onCreate without one.
        loadDialog.setMessage("注销中...")
        loadDialog.show()
        viewModel.deleteAccount()
    }

    private fun shareApp(activity: SettingsActivity, view: View) {
        val shareInfo =
            AppUtils.appInfo?.shareInfo
        // The shared text is the share description, then a fixed invitation phrase, then the share
        // URL, joined in that order.
        ShareUtils.shareText(
            activity,
            "APP分享",
            "" + shareInfo?.description + "。点击体验：" + shareInfo?.url
        )
    }

    private fun openFeedback(activity: SettingsActivity, view: View) {
        AppNavigator.openFeedback(activity)
    }

    private fun openPermissionManager(activity: SettingsActivity, view: View) {
        AppNavigator.startActivity(this, PermissionMgrActivity::class.java)
    }

    private fun onAccountDeleted(loadDialog: LoadingDialog, activity: SettingsActivity) {
        loadDialog.dismiss()
        ToastUtils.showShort("账号已注销")
        AppNavigator.openLogin(activity)
    }

    override fun getViewModelClass(): Class<SettingsViewModel> {
        return SettingsViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.settings_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        val loadDialog = LoadingDialog(this)
        binding.ivBack.setOnClickListener { view -> closeActivity(this, view) }
        binding.tvLogout.setOnClickListener { view -> showLogoutConfirm(this, view) }
        binding.tvUserAgreement.setOnClickListener { view -> openUserAgreement(this, view) }
        binding.tvPolicy.setOnClickListener { view -> openPrivacyPolicy(this, view) }
        binding.tvDelAccount.setOnClickListener { view -> showCancelAccountDialog(this, loadDialog, view) }
        viewModel.getDeleteResult().observe(this,
            EventObserver<Boolean> { result: Boolean ->
                if (result) {
                    // On success the follow-up is posted through the view with a 1000 ms delay, so
                    // the loading dialog stays visible for about a second before onAccountDeleted
                    // runs on the main thread.
                    binding.tvDelAccount.postDelayed(
                        { onAccountDeleted(loadDialog, this) },
                        1000L
                    )
                } else {
                    loadDialog.dismiss()
                    ToastUtils.showShort("账号注销失败")
                }
            })
        binding.tvShareInfo.setOnClickListener { view -> shareApp(this, view) }
        binding.tvFeedback.setOnClickListener { view -> openFeedback(this, view) }
        binding.tvPermissionMgr.setOnClickListener { view -> openPermissionManager(this, view) }

        // 如果付费取最新
        if (AppUtils.isVip) {
            // Only paid users fill contactEmail here, and for others it stays unset.
            viewModel.loadContactEmail()
        }
    }
}
