/*
 * Password login screen bound to LoginByPasswordViewModel. onCreate prefills the username and
 * password from AppUtils and caps the phone field at 11 characters. It then observes the view
 * model's success, failure, loading and phone-format events: success opens the main screen,
 * failures and format errors show toasts, and loading toggles a dialog. The register and
 * reset-password links open their screens and finish this one. Back always sets exitFlag, so
 * leaving through back ends the process, while finish() after navigation does not.
 */
package cn.lormetro.dralarix.ui.login

import android.os.Bundle
import android.text.InputFilter
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.LoginPasswordActivityBinding
import cn.lormetro.dralarix.ui.dialog.LoadingDialog
import cn.lormetro.dralarix.util.AppNavigator
import com.github.user.login.LoginByPasswordViewModel
import com.github.commons.util.ToastUtils
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import kotlin.system.exitProcess

/**
 * 登录
 */
class LoginPasswordActivity : BaseBindingActivity<LoginByPasswordViewModel, LoginPasswordActivityBinding>() {

    private var exitFlag = false

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.login_password_activity
    }

    override fun getViewModelClass(): Class<LoginByPasswordViewModel> {
        return LoginByPasswordViewModel::class.java
    }

    override fun useFullScreenMode(): Boolean {
        return true
    }

    override fun useLightMode(): Boolean {
        return false
    }

    override fun onBackPressed() {
        exitFlag = true
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.setViewModel(viewModel)

        binding.tvRegister.setOnClickListener {
            AppNavigator.openRegister(this)
            finish()
        }
        binding.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        // The stored values are written straight into the view model's LiveData before any
        // observer is attached.
        viewModel.username.value = AppUtils.getUsername()
        viewModel.password.value = AppUtils.getPassword()

        viewModel.loginSuccessEvent.observe(this, EventObserver {
            AppNavigator.openMain(this)
            finish()
        })
        viewModel.loginFailEvent.observe(this, EventObserver {
            // Only the exact text "password is empty" is replaced with a localised message, and
            // any other failure text is shown as it is.
            val toast = if(it == "password is empty") "密码不能为空" else it
            ToastUtils.show(toast)
        })
        viewModel.loading.observe(this) {
            when (it) {
                true -> {
                    // The loading flag carries no text, so the dialog always shows the fixed login
                    // message.
                    loadingDialog.setMessage("登录中...")
                    loadingDialog.show()
                }
                else -> {
                    loadingDialog.dismiss()
                }
            }
        }
        viewModel.phoneFormatErrorEvent.observe(this, EventObserver {
            ToastUtils.show("手机号格式错误")
        })

        binding.tvResetPassword.setOnClickListener {
            AppNavigator.openResetPassword(this)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        when {
            // exitProcess(0) ends the whole process, not just this activity.
            exitFlag -> exitProcess(0)
        }
    }
}
