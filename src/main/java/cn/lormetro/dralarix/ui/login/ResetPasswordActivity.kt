/*
 * Runs the reset-password screen. It binds its view model and caps the phone and code input
 * lengths. It shows a loading dialog whose text comes from the view model and, when the reset
 * succeeds, opens the login screen and finishes. Back reopens login too, and creating the screen
 * also runs the Mob SDK setup.
 */
package cn.lormetro.dralarix.ui.login

import android.os.Bundle
import android.text.InputFilter
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.MyApplication
import cn.lormetro.dralarix.databinding.ResetPasswordActivityBinding
import cn.lormetro.dralarix.ui.dialog.LoadingDialog
import cn.lormetro.dralarix.util.AppNavigator
import com.github.commons.util.ToastUtils
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

/**
 * 重置密码
 */
class ResetPasswordActivity : BaseBindingActivity<ResetPasswordViewModel, ResetPasswordActivityBinding>() {

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.reset_password_activity
    }

    override fun getViewModelClass(): Class<ResetPasswordViewModel> {
        return ResetPasswordViewModel::class.java
    }

    override fun useFullScreenMode(): Boolean {
        return true
    }

    override fun useLightMode(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // The login screen finished when it opened this one, so back returns to it.
        AppNavigator.openLogin(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.setViewModel(viewModel)

        // Assigning filters replaces any the layout declared for these fields.
        binding.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11)) // 手机号
        binding.etCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6)) // 验证码

        viewModel.resetEvent.observe(this, EventObserver {
            ToastUtils.show("密码重置成功")
            AppNavigator.openLogin(this)
            finish()
        })

        // The loading state is a message rather than a flag. Text shows the dialog with that
        // message, and null or empty hides it. For example "提交中..." appears during the request and
        // null follows once the reply arrives.
        viewModel.loadingState.observe(this) { msg ->
            when {
                msg?.isNotEmpty() == true -> {
                    loadingDialog.setMessage(msg)
                    loadingDialog.show()
                }
                else -> loadingDialog.dismiss()
            }
        }

        // Runs after the observers are set, on every creation of this screen.
        MyApplication.instance.initMobSdk()
    }
}
