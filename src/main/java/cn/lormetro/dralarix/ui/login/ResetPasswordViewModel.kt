/*
 * Holds the reset-password form and drives its two actions: sending an SMS code through SMSSDK and
 * submitting phone, code and new password to the server. A 100 ms timer started in onCreate
 * rewrites the send button's text from the stored last send time. onSendCodeClick proceeds only
 * while that text reads as ready. The SMS handler lives from onCreate to onDestroy, and the screen
 * reads loadingState and resetEvent.
 */
package cn.lormetro.dralarix.ui.login

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.lormetro.dralarix.MyApplication
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.github.commons.base.entity.AbstractTimer
import com.github.commons.util.ToastUtils
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 通过短信验证码重置密码
 */
class ResetPasswordViewModel : BaseViewModel() {

    /**
     * Starts with whatever AppUtils.getUsername() returns.
     */
    val phone: MutableLiveData<String?> = MutableLiveData<String?>().apply {
        value = AppUtils.getUsername()
    }

    val code: MutableLiveData<String?> = MutableLiveData()

    val password: MutableLiveData<String?> = MutableLiveData()

    val loadingState: MutableLiveData<String?> = MutableLiveData()

    val resetEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    val countdownText: MutableLiveData<String> = MutableLiveData()

    // Shares the send time with the code login screen: one code per 60 s on this device.
    private val countdown = object : AbstractTimer(true) {
        // E.g. a code sent 45.3 s ago gives passedTime 45 and the text "15后可重新获取". With no stored
        // time the read gives 0, so the button reads as ready.
        override fun onTick() {
            val sentTime = MMKV.defaultMMKV().decodeLong("sms_last_send_time")
            val passedTime = (System.currentTimeMillis() - sentTime) / 1000
            countdownText.value = if (passedTime >= 60) "获取验证码" else "${60 - passedTime}后可重新获取"
        }
    }

    private val smsEventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            // The SDK may call back off the main thread, and LiveData.setValue must run on it, so
            // all the work is moved there.
            AndroidSchedulers.mainThread().scheduleDirect {
                loadingState.value = null
                if (data is Throwable) {
                    ToastUtils.show("验证码发送失败")
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result == SMSSDK.RESULT_COMPLETE) {
                    // Only a completed get-code event stores the time, so a failed send does not
                    // start the 60 s wait.
                    MMKV.defaultMMKV().encode("sms_last_send_time", System.currentTimeMillis())
                    ToastUtils.show("验证码发送成功")
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Zero delay fills the button text at once; before the first tick the text is null and
        // send clicks are ignored.
        countdown.start(0, 100L)
        SMSSDK.registerEventHandler(smsEventHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        countdown.stop()
        SMSSDK.unregisterEventHandler(smsEventHandler)
    }

    fun onSendCodeClick(v: View?) {
        // Compares with the exact ready text, so clicks during the wait or before the first tick
        // do nothing.
        if (countdownText.value != "获取验证码") return
        when {
            phone.value.isNullOrEmpty() -> ToastUtils.show("请输入手机号码")
            !AppUtils.isPhoneNumRight(phone.value) -> ToastUtils.show("手机号错误")
            else -> {
                loadingState.value = "正在获取验证码..."
                // An empty value picks the two-argument SDK call; otherwise it is passed as the
                // first argument.
                val tempCode = MyApplication.instance.getTempCode()
                if (TextUtils.isEmpty(tempCode)) {
                    SMSSDK.getVerificationCode("86", phone.value)
                } else {
                    SMSSDK.getVerificationCode(tempCode, "86", phone.value)
                }
            }
        }
    }

    /**
     * 重置密码
     */
    fun onResetClick(v: View?) {
        val account = phone.value
        val smsCode = code.value
        val newPassword = password.value
        // Checked in order phone, code, password; the first empty one stops the submit, which is
        // what makes the !! below hold.
        when {
            account.isNullOrEmpty() -> {
                ToastUtils.show("请输入手机号码")
                return
            }
            smsCode.isNullOrEmpty() -> {
                ToastUtils.show("请输入验证码")
                return
            }
            newPassword.isNullOrEmpty() -> {
                ToastUtils.show("请输入新密码")
                return
            }
        }

        loadingState.value = "提交中..."
        MKMP.getInstance().api().resetPasswordByCode(account!!, smsCode!!, newPassword!!, object : RespCallback {
            // Inside this callback, code is the response's Int, not the code LiveData.
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loadingState.value = null
                if (success) {
                    // 登录页面预填新密码
                    AppUtils.saveUsername(account)
                    AppUtils.savePassword(newPassword)
                    // The screen reacts by opening login and finishing.
                    resetEvent.value = Event(Unit)
                } else {
                    ToastUtils.show(msg)
                }
            }
        })
    }
}
