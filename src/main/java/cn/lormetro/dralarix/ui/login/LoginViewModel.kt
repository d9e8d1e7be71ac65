/*
 * Drives the SMS code login. onSendCodeClick checks the phone number and asks the SMS SDK for a
 * code. smsEventHandler receives the SDK result on the main thread, stores the send time in MMKV
 * and moves loginStep to 1. onLoginClick then sends the phone and code to the login API. A timer
 * recomputes countdownText from the stored send time, and that text also gates new code requests.
 * onCreate must run first, as it clears saved login data, starts the timer and registers the
 * handler, and onDestroy stops and unregisters both. loadingState carries the dialog message, and
 * null means hide.
 */
package cn.lormetro.dralarix.ui.login

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import cn.lormetro.dralarix.MyApplication
import com.github.commons.base.entity.AbstractTimer
import com.github.commons.util.ToastUtils
import com.github.commons.util.Logger
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import org.json.JSONObject

class LoginViewModel : BaseViewModel() {

    /**
     * Prefilled with the username that AppUtils keeps.
     */
    var phone: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = AppUtils.getUsername()
    }

    var code: MutableLiveData<String> = MutableLiveData()

    /**
     * Each tick only recomputes the text; all timing comes from the stored send time.
     */
    private val countdown = object : AbstractTimer(true) {
        override fun onTick() {
            updateCountdownText()
        }
    }
    val countdownText: MutableLiveData<String> = MutableLiveData()
    private fun updateCountdownText() {
        // The time is kept in MMKV, so the wait outlasts this view model. A missing key reads as
        // 0, which puts passedTime far above 60.
        val sentTime = MMKV.defaultMMKV().decodeLong("sms_last_send_time")
        // Whole seconds by integer division: a code sent 25.9 s ago gives 25, so the text shows
        // 35. From 60 on, the ready label returns.
        val passedTime = (System.currentTimeMillis() - sentTime) / 1000
        countdownText.value = when {
            passedTime >= 60 -> {
                "获取验证码"
            }
            else -> {
                "${60 - passedTime}后可重新获取"
            }
        }
    }

    val loadingState: MutableLiveData<String?> = MutableLiveData()
    /**
     * Wrapped in Event so the activity acts on each login once.
     */
    val loginEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    /**
     * 0 is the phone-number step and 1 is the code step.
     */
    val loginStep: MutableLiveData<Int> = MutableLiveData<Int>().apply {
        value = 0
    }

    private val smsEventHandler = object : EventHandler() {

        override fun afterEvent(event: Int, result: Int, data: Any?) {
            // SDK callbacks are moved to the main thread, because LiveData value setters must run
            // there.
            AndroidSchedulers.mainThread().scheduleDirect {
                // Any failure hides the loading dialog first, and a null message ends handling
                // without a toast.
                if (data is Throwable) {
                    loadingState.value = null

                    val msg = data.message ?: return@scheduleDirect
                    try {
                        // The throwable message is parsed as JSON, and text that is not JSON is
                        // caught below and only printed.
                        val errorJson = JSONObject(msg)

                        Logger.e("LoginViewModel", "mob error: $errorJson")
                        // Listed status codes map to a few fixed messages, and any other code
                        // falls back to the send-failed text.
                        val errorMsg = when (errorJson.getInt("status")) {
                            463, 464, 465 -> {
                                "验证码发送失败"
                            }
                            457, 603 -> {
                                "手机号错误"
                            }
                            467 -> {
                                "验证码无法验证"
                            }
                            468 -> {
                                "验证码错误"
                            }
                            472 -> {
                                "验证码发送失败"
                            }
                            477, 478 -> {
                                "验证码发送失败"
                            }
                            else -> {
                                Logger.e("LoginViewModel", "Mob平台受限了")
                                "验证码发送失败"
                            }
                        }
                        ToastUtils.show(errorMsg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    // Reached for a send request without a throwable, where the time is stored and
                    // step 1 opens only when the result is complete.
                    loadingState.value = null
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        // Storing this time restarts the 60 s countdown.
                        MMKV.defaultMMKV().encode(
                            "sms_last_send_time",
                            System.currentTimeMillis()
                        )
                        ToastUtils.show("验证码发送成功")
                        loginStep.value = 1
                    }
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Saved login data is cleared each time this observer starts.
        AppUtils.clearLoginRespData()

        countdown.start(0, 100L)
        SMSSDK.registerEventHandler(smsEventHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        countdown.stop()
        SMSSDK.unregisterEventHandler(smsEventHandler)
    }

    /**
     * 登录
     */
    fun onLoginClick(v: View) {
        // Both fields must be non-empty, and the !! calls below rely on this check.
        when {
            phone.value?.isNotEmpty() != true -> {
                ToastUtils.show("请输入手机号码")
                return
            }
            code.value?.isNotEmpty() != true -> {
                ToastUtils.show("请输入验证码")
                return
            }
        }

        loadingState.value = "登录中..."
        MKMP.getInstance().api().loginByCode(
            phone.value!!,
            code.value!!,
            object : RespDataCallback<LoginRespData> {
                // The code parameter shadows the code LiveData and holds the response code.
                override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                    loadingState.value = null
                    when {
                        success -> {
                            // The auto_login flag is stored only on success.
                            MMKV.defaultMMKV().encode("auto_login", true)
                            loginEvent.value = Event(Unit)
                        }
                        else -> ToastUtils.show(msg)
                    }
                }
            })
    }

    fun onSendCodeClick(v: View) {
        // A click counts only while the text reads the ready label. During the countdown, and
        // before the first tick sets any text, clicks do nothing.
        when (countdownText.value) {
            "获取验证码" -> {
                when {
                    phone.value?.isNotEmpty() != true -> ToastUtils.show("请输入手机号码")
                    // 测试号码不发送短信，直接进入验证码输入
                    phone.value == "10000000001" || phone.value == "10000000002" -> {
                        loginStep.value = 1
                    }
                    else -> {
                        if (AppUtils.isPhoneNumRight(phone.value)) {
                            loadingState.value = "正在获取验证码..."
                            // With a temp code from MyApplication the three-argument SDK call is
                            // used, and otherwise the plain one, both with country code 86.
                            val tempCode = MyApplication.instance.getTempCode()
                            if (TextUtils.isEmpty(tempCode)) {
                                SMSSDK.getVerificationCode("86", phone.value)
                            } else {
                                SMSSDK.getVerificationCode(tempCode, "86", phone.value)
                            }
                        } else {
                           ToastUtils.show("手机号错误")
                        }
                    }
                }
            }
        }
    }
}
