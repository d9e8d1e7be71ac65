/*
 * Holds the settings screen's LiveData and its account actions. Username, the share-info flag and
 * the VIP flag are read from AppUtils once, when the view model is built. Contact email is filled
 * only when loadContactEmail is called, and the delete outcome is wrapped in an Event when the
 * deleteAccount callback fires. deleteAccount clears stored credentials only after the server
 * reports success, while logout always clears the auto-login flag and navigates without waiting
 * for any result.
 */
package cn.lormetro.dralarix.ui.settings

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import cn.lormetro.dralarix.util.AppNavigator
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class SettingsViewModel : BaseViewModel() {
    private val username: MutableLiveData<String?>
    private val deleteResult: MutableLiveData<Event<Boolean>>
    private val hasShareInfo: MutableLiveData<Boolean?>
    private val vip: MutableLiveData<Boolean?>
    private val contactEmail: MutableLiveData<String?>

    init {
        username = MutableLiveData<String?>()
        username.setValue(AppUtils.username)
        deleteResult = MutableLiveData<Event<Boolean>>()
        hasShareInfo = MutableLiveData<Boolean?>()
        hasShareInfo.setValue(AppUtils.appInfo?.shareInfo != null)
        vip = MutableLiveData<Boolean?>()
        vip.setValue(AppUtils.isVip)
        contactEmail = MutableLiveData<String?>()
    }

    fun deleteAccount() {
        MKMP.getInstance().api().deleteAccount(object : RespCallback {
            override fun onResponse(result: Boolean, code: Int, msg: String) {
                // On failure nothing local is cleared, but the false result is still published
                // below so the screen can dismiss its dialog.
                if (result) {
                    AppUtils.clearUsername()
                    AppUtils.clearPassword()
                    MMKV.defaultMMKV().remove("auto_login")
                    MKMP.getInstance().api().logout()
                }
                deleteResult.setValue(Event<Boolean>(result))
            }
        })
    }

    fun getHasShareInfo(): MutableLiveData<Boolean?> {
        return hasShareInfo
    }

    fun loadContactEmail() {
        val email = AppUtils.appInfo?.contact?.email
        // A null or empty email leaves contactEmail at its previous value.
        if (email != null && !email.isEmpty()) {
            contactEmail.setValue(AppUtils.appInfo?.contact?.email)
        }
    }

    fun getDeleteResult(): MutableLiveData<Event<Boolean>> {
        return deleteResult
    }

    fun getContactEmail(): MutableLiveData<String?> {
        return contactEmail
    }

    fun getUsername(): MutableLiveData<String?> {
        return username
    }

    fun getVip(): MutableLiveData<Boolean?> {
        return vip
    }

    /**
     * Only the "auto_login" key is removed here. Stored username and password stay, unlike in
     * deleteAccount.
     */
    fun logout(activity: Activity) {
        MMKV.defaultMMKV().remove("auto_login")
        MKMP.getInstance().api().logout()
        // Navigation happens right after the logout call returns, with no callback from the API.
        AppNavigator.openLogin(activity)
    }
}
