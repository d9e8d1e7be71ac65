package galbedex.lib.utils

import android.content.Context
import android.content.pm.PackageInfo
import com.github.commons.base.AppHolder
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData

/**
 * App facts and the stored app config, app info, login and account, kept in MMKV as JSON. Several
 * members are offered both as a property and as a function, for the two forms callers use.
 */
object AppUtils {
    private const val KEY_APP_CONFIG = "app_config"
    private const val KEY_APP_INFO = "app_info"
    private const val KEY_LOGIN_RESP_DATA = "login_resp_data"
    private const val KEY_USERNAME = "username"
    private const val KEY_PASSWORD = "password"

    private val gson = Gson()

    /** Address found by GPS, if any; exact when set. */
    var currentAddress: String? = null
    var currentGeoCity: String? = null
    var currentIpCity: String? = null

    /** Set by MKMP.initialize. */
    val channel: String
        @JvmName("channelValue") get() = channelName
    internal var channelName = ""

    private val context: Context get() = AppHolder.getInstance().context

    private val packageInfo: PackageInfo
        get() = context.packageManager.getPackageInfo(context.packageName, 0)

    val appConfig: AppConfig?
        @JvmName("appConfigValue") get() = read(KEY_APP_CONFIG, AppConfig::class.java)
    val appInfo: AppInfo?
        @JvmName("appInfoValue") get() = read(KEY_APP_INFO, AppInfo::class.java)
    val loginRespData: LoginRespData?
        get() = read(KEY_LOGIN_RESP_DATA, LoginRespData::class.java)
    val username: String?
        @JvmName("usernameValue") get() = MMKV.defaultMMKV().decodeString(KEY_USERNAME)
    val agreementUrl: String
        @JvmName("agreementUrlValue") get() = appConfig?.agreementUrl ?: ""
    val policyUrl: String
        @JvmName("policyUrlValue") get() = appConfig?.policyUrl ?: ""
    val versionCode: Int
        @JvmName("versionCodeValue") get() = packageInfo.versionCode
    val versionName: String?
        get() = packageInfo.versionName
    val packageName: String
        @JvmName("packageNameValue") get() = context.packageName
    /** Charge mode: users without VIP pay or try before using a feature. */
    val isCharge: Boolean
        @JvmName("isChargeValue") get() = appConfig?.charge == true
    val isVip: Boolean
        @JvmName("isVipValue") get() = loginRespData?.userInfo?.vip == true

    fun getAppConfig(): AppConfig? = appConfig
    fun getAppInfo(): AppInfo? = appInfo
    fun getUsername(): String? = username
    fun getAgreementUrl(): String = agreementUrl
    fun getPolicyUrl(): String = policyUrl
    fun getChannel(): String = channel
    fun getVersionCode(): Int = versionCode
    fun getPackageName(): String = packageName
    fun isCharge(): Boolean = isCharge
    fun isVip(): Boolean = isVip

    fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getToken(): String? = loginRespData?.token

    fun getPassword(): String? = MMKV.defaultMMKV().decodeString(KEY_PASSWORD)

    fun saveAppConfig(config: AppConfig) = write(KEY_APP_CONFIG, config)

    fun saveAppInfo(info: AppInfo) = write(KEY_APP_INFO, info)

    fun saveLoginRespData(data: LoginRespData) = write(KEY_LOGIN_RESP_DATA, data)

    fun saveUsername(username: String) {
        MMKV.defaultMMKV().encode(KEY_USERNAME, username)
    }

    fun savePassword(password: String) {
        MMKV.defaultMMKV().encode(KEY_PASSWORD, password)
    }

    fun clearLoginRespData() {
        MMKV.defaultMMKV().remove(KEY_LOGIN_RESP_DATA)
    }

    fun clearUsername() {
        MMKV.defaultMMKV().remove(KEY_USERNAME)
    }

    fun clearPassword() {
        MMKV.defaultMMKV().remove(KEY_PASSWORD)
    }

    /** WeChat pay needs the app's <package>.wxapi.WXPayEntryActivity. */
    fun supportWxPay(): Boolean = classExists("$packageName.wxapi.WXPayEntryActivity")

    fun supportAlipay(): Boolean = classExists("com.alipay.sdk.app.PayTask")

    /** An 11-digit mainland mobile number. */
    fun isPhoneNumRight(phone: String?): Boolean = phone != null && Regex("^1[3-9]\\d{9}$").matches(phone)

    private fun classExists(name: String): Boolean = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    private fun <T> read(key: String, type: Class<T>): T? {
        val json = MMKV.defaultMMKV().decodeString(key) ?: return null
        return gson.fromJson(json, type)
    }

    private fun write(key: String, value: Any) {
        MMKV.defaultMMKV().encode(key, gson.toJson(value))
    }
}
