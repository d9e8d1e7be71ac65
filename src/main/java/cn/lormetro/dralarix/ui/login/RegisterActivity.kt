/*
 * Runs the password registration screen. It gives the layout its view model, caps the account
 * field at 11 characters, and turns the view model's events into toasts, a loading dialog and
 * navigation. A success opens the login screen and finishes this one. A failure shows the server
 * text, except for one known message that is replaced. A phone-format error shows its own toast,
 * and back also reopens login before finishing.
 */
package cn.lormetro.dralarix.ui.login

import android.os.Bundle
import android.text.InputFilter
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.RegisterActivityBinding
import cn.lormetro.dralarix.ui.dialog.LoadingDialog
import cn.lormetro.dralarix.util.AppNavigator
import com.github.commons.util.ToastUtils
import com.github.user.login.RegisterByPasswordViewModel
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

/**
 * 注册
 */
class RegisterActivity : BaseBindingActivity<RegisterByPasswordViewModel, RegisterActivityBinding>() {

    /**
     * Created on first use, so the dialog is built only once a loading state arrives.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.register_activity
    }

    override fun getViewModelClass(): Class<RegisterByPasswordViewModel> {
        return RegisterByPasswordViewModel::class.java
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

        // Assigning filters replaces any the layout set on the field.
        binding.etAccount.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))

        viewModel.registerSuccessEvent.observe(this, EventObserver {
            // The new account and password are stored, so the login screen opens filled in.
            ToastUtils.show("注册成功")
            AppNavigator.openLogin(this)
            finish()
        })
        viewModel.registerFailEvent.observe(this, EventObserver {
            // Only the exact text "password is empty" is replaced; any other reply is shown
            // unchanged.
            val toast = if (it == "password is empty") "密码不能为空" else it
            ToastUtils.show(toast)
        })
        viewModel.phoneFormatErrorEvent.observe(this, EventObserver {
            ToastUtils.show("手机号格式错误")
        })
        viewModel.loading.observe(this) {
            when (it) {
                true -> {
                    loadingDialog.setMessage("注册中...")
                    loadingDialog.show()
                }
                else -> {
                    // Null as well as false lands here and hides the dialog.
                    loadingDialog.dismiss()
                }
            }
        }
    }
}
