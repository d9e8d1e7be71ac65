/*
 * Holds the login form as LiveData, checks it on click, calls the password-login API and reports
 * the outcome through one-shot Event values; loading is true while the request runs.
 */
package com.github.user.login

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

/**
 * 账号密码登录
 */
class LoginByPasswordViewModel : BaseViewModel() {

    val username: MutableLiveData<String?> = MutableLiveData()

    val password: MutableLiveData<String?> = MutableLiveData()

    /**
     * The Event wrapper lets each result be handled once, so an observer that receives the last
     * value again does not act on it twice.
     */
    val loginSuccessEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * The server's message, or "password is empty" when no password was typed.
     */
    val loginFailEvent: MutableLiveData<Event<String>> = MutableLiveData()

    val phoneFormatErrorEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 登录
     */
    fun onLoginClick(v: View?) {
        val account = username.value
        val pwd = password.value
        // Only the first failing check fires; an invalid number with an empty password sends only
        // phoneFormatErrorEvent, and neither case starts a request.
        when {
            !AppUtils.isPhoneNumRight(account) -> {
                phoneFormatErrorEvent.value = Event(Unit)
                return
            }
            pwd.isNullOrEmpty() -> {
                loginFailEvent.value = Event("password is empty")
                return
            }
        }

        loading.value = true
        MKMP.getInstance().api().loginByPassword(
            account!!,
            pwd!!,
            object : RespDataCallback<LoginRespData> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                    // loading is cleared before either outcome is published, so observers see
                    // loading end before the result arrives.
                    loading.value = false
                    if (success) {
                        // 下次启动时通过token自动登录
                        MMKV.defaultMMKV().encode("auto_login", true)
                        loginSuccessEvent.value = Event(Unit)
                    } else {
                        loginFailEvent.value = Event(msg)
                    }
                }
            })
    }
}
