/*
 * Holds the registration form as LiveData, plus a flag for password visibility. On click it checks
 * the form, calls the register API and reports the result through one-shot Event values, with
 * loading set while the request runs. On success it stores the submitted account and password
 * through AppUtils before publishing the success event.
 */
package com.github.user.login

import android.view.View
import androidx.lifecycle.MutableLiveData
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

/**
 * 账号密码注册
 */
class RegisterByPasswordViewModel : BaseViewModel() {

    val account: MutableLiveData<String?> = MutableLiveData()

    val password: MutableLiveData<String?> = MutableLiveData()

    /**
     * Whether the password is shown in plain text (the eye icon).
     */
    val passwordVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val registerSuccessEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * The server's message, or "password is empty" when no password was typed.
     */
    val registerFailEvent: MutableLiveData<Event<String>> = MutableLiveData()

    val phoneFormatErrorEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    fun onEyeClick(v: View?) {
        // A null state counts as hidden, so a click from null shows the password: null != true
        // gives true.
        passwordVisible.value = passwordVisible.value != true
    }

    /**
     * 注册
     */
    fun onRegisterClick(v: View?) {
        val username = account.value
        val pwd = password.value
        // The checks run in order and stop at the first failure, so an empty password is reported
        // only when the number is valid.
        when {
            !AppUtils.isPhoneNumRight(username) -> {
                phoneFormatErrorEvent.value = Event(Unit)
                return
            }
            pwd.isNullOrEmpty() -> {
                registerFailEvent.value = Event("password is empty")
                return
            }
        }

        loading.value = true
        MKMP.getInstance().api().register(username!!, pwd!!, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if (success) {
                    // 登录页面预填新账号
                    AppUtils.saveUsername(username)
                    // username and pwd hold the values read at click time, so edits made to the
                    // form during the request do not change what is saved.
                    AppUtils.savePassword(pwd)
                    registerSuccessEvent.value = Event(Unit)
                } else {
                    registerFailEvent.value = Event(msg)
                }
            }
        })
    }
}
