/*
 * Hosts the two-step SMS code login screen bound to LoginViewModel, where step 0 asks for the
 * phone number and step 1 for the code. The activity observes loginStep, loadingState and
 * loginEvent, and turns them into focus changes, a loading dialog and a move to the main screen.
 * Back from step 1 returns to step 0. Any other back sets exitFlag, so that onDestroy exits the
 * whole app.
 */
package cn.lormetro.dralarix.ui.login

import android.os.Bundle
import android.text.InputFilter
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.MyApplication
import cn.lormetro.dralarix.databinding.LoginActivityBinding
import cn.lormetro.dralarix.ui.dialog.LoadingDialog
import cn.lormetro.dralarix.util.AppNavigator
import com.github.commons.base.AppManager
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

class LoginActivity : BaseBindingActivity<LoginViewModel, LoginActivityBinding>() {

    /**
     * Set only on a real back exit, so finish() after a successful login does not exit the app.
     */
    private var exitFlag = false

    /**
     * Built on first use, so no dialog exists until a loading message arrives.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun useFullScreenMode(): Boolean {
        return true
    }

    override fun useLightMode(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // The value is a boxed Int that may be null, and comparing it with == true treats null as
        // not step 1.
        if (viewModel.loginStep.value?.equals(1) == true) {
            viewModel.loginStep.value = 0
        } else {
            exitFlag = true
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.setViewModel(viewModel)

        binding.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11)) // 手机号
        binding.etCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6)) // 验证码

        // EventObserver hands each Event over once, and finishing here leaves exitFlag false.
        viewModel.loginEvent.observe(this, EventObserver {
            AppNavigator.openMain(this)
            finish()
        })

        // A non-empty message shows the dialog with that text, while null or empty dismisses it.
        viewModel.loadingState.observe(this) { msg ->
            when {
                msg?.isNotEmpty() == true -> {
                    loadingDialog.setMessage(msg)
                    loadingDialog.show()
                }
                else -> loadingDialog.dismiss()
            }
        }

        viewModel.loginStep.observe(this) {
            // Focus is requested 300 ms later, posted on etPhone. Step 1 focuses the code field,
            // and any other step clears the typed code and focuses the phone field.
            binding.etPhone.postDelayed({
                when (it) {
                    1 -> {
                        binding.etCode.isFocusable = true
                        binding.etCode.isFocusableInTouchMode = true
                        binding.etCode
                    }
                    else -> {
                        // Going back to step 0 drops the code typed earlier.
                        viewModel.code.value = ""

                        binding.etPhone.isFocusable = true
                        binding.etPhone.isFocusableInTouchMode = true
                        binding.etPhone
                    }
                }.requestFocus()
            }, 300)
        }

        MyApplication.instance.initMobSdk()
    }

    override fun onDestroy() {
        super.onDestroy()

        // exitApp runs only after back has set exitFlag.
        when {
            exitFlag -> {
             AppManager.getInstance().exitApp()
            }
        }
    }

}
