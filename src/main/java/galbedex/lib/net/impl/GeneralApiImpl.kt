/*
 * Sends the app's config, app-info, message, order, account, feedback and trial-count requests to
 * the server. Each one goes out through an inherited get, post, postForm, postJsonBody or delete
 * call, paired with a ResponseConverter and a private callback class. Each callback unpacks the
 * parsed response into the caller's callback and forwards the raw Retrofit response through
 * onOriginResponse. Transport errors are reported with code -1. Some successes also write shared
 * state through AppUtils (config, app info, login data, username, password) or post plain String
 * events on the default EventBus. Two throttles guard repeat calls: a persisted timestamp for the
 * config, and an in-memory timestamp plus a shared flag for the app info.
 */
package galbedex.lib.net.impl

import android.os.Handler
import android.os.Looper
import callback.ResultCallback2
import com.github.commons.base.AppHolder
import com.github.commons.util.EncryptUtils
import com.github.commons.util.Logger
import com.github.commons.util.NetworkUtils
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref
import galbedex.lib.entity.AppConfigResp
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.AppInfoResp
import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.BaiduCloudAppResp
import galbedex.lib.entity.BooleanResp
import galbedex.lib.entity.Goods
import galbedex.lib.entity.GoodsResp
import galbedex.lib.entity.IntResp
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MsgResp
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.OrderResp
import galbedex.lib.entity.Resp
import galbedex.lib.entity.StringResp
import galbedex.lib.entity.UserInfo
import galbedex.lib.entity.UserInfoResp
import galbedex.lib.net.GeneralApi
import galbedex.lib.net.ResponseConverter
import galbedex.lib.net.callback.Callback
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.net.callback.UrlProvider
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * The UrlProvider is only handed to BaseApiImpl, and the path helpers such as getAppConfigPath
 * come from there. The throttle fields live on the instance, so throttling only spans calls made
 * on the same GeneralApiImpl.
 */
class GeneralApiImpl(urlProvider: UrlProvider) : BaseApiImpl(urlProvider), GeneralApi {

    /**
     * Loads the remote app config unless a recent load makes it redundant. Each branch, whether
     * skip, success or error, ends by calling callback.onCallback(), so callers can use it as a
     * "done" signal even when nothing was fetched.
     */
    override fun getAppConfig(forceRefresh: Boolean, callback: Callback?) {
        // The timestamp is kept in the default MMKV store, so the half-hour window survives
        // process restarts. If the key was never written, the read gives 0, and now minus 0 is far
        // past any window, so the first call always fetches.
        val lastRequestTime = MMKV.defaultMMKV().decodeLong("last_get_config_time")
        // 如果不强制刷新，且距离上次刷新时间未超过半小时，则不进行配置获取
        if (!forceRefresh && System.currentTimeMillis() - lastRequestTime < 30L * 60 * 1000) {
            callback?.onCallback()
            return
        }
        // 如果强制刷新，但是当前时间距离上次请求时间小于500毫秒，且已经获取了配置，则不进行配置获取
        if (forceRefresh && System.currentTimeMillis() - lastRequestTime < 500L && appConfigLoaded) {
            callback?.onCallback()
            return
        }
        // The stamp is written before the request is sent, so a slow or failed request still opens
        // a new window, and a second call made right after sees the fresh stamp.
        MMKV.defaultMMKV().encode("last_get_config_time", System.currentTimeMillis())
        // This is true only when currentAddress is non-null and non-empty. The server is told
        // which case applied through isExactAddress.
        val exactAddress = AppUtils.currentAddress?.isNotEmpty() == true
        val params = commonParams()
        params["address"] = if (exactAddress) {
            AppUtils.currentAddress!!
        } else {
            // The elvis chain skips only null values: an empty geo city is sent as is rather than
            // falling through to the IP city, and with all three null the address is "".
            AppUtils.currentGeoCity ?: AppUtils.currentIpCity ?: ""
        }
        params["isExactAddress"] = exactAddress
        params["isWifiConnected"] = NetworkUtils.isWifiConnected(AppHolder.getInstance().context)
        postForm(
            getAppConfigPath(),
            params,
            ResponseConverter(
                AppConfigResp::class.java
            ),
            object : NetCallback<AppConfigResp>(
                AppConfigResp::class.java
            ) {
                // Forwards the raw Retrofit response to the optional callback, alongside the
                // parsed result.
                override fun afterResponse(response: Response<ResponseBody>) {
                    callback?.onOriginResponse(response)
                }

                override fun onSuccess(resp: AppConfigResp) {
                    // Both the success flag and a non-null data object are needed before anything
                    // is saved. A success with null data takes the error-log branch.
                    if (resp.isSuccessful && resp.data != null) {
                        AppUtils.saveAppConfig(resp.data!!)
                        // This flag is what enables the 500 ms forced-refresh shortcut above.
                        appConfigLoaded = true
                        Logger.d(
                            TAG, "APP配置：${gson().toJson(resp.data)}"
                        )
                        // 通知app配置已更新
                        EventBus
                            .getDefault().post("galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED")
                    } else {
                        Logger.e(TAG, "APP配置获取失败：${resp.msg}")
                    }
                    callback?.onCallback()
                }

                // On a transport failure nothing is saved and appConfigLoaded keeps its value, but
                // the MMKV stamp already written still throttles the next unforced call.
                override fun onError(t: Throwable) {
                    Logger.e(TAG, "APP配置获取失败：${t.message ?: t.javaClass.name}")
                    callback?.onCallback()
                }
            })
    }

    /**
     * Answers from the cached AppInfo when there is one, then refreshes it from the server unless
     * a request went out less than 2 s ago. The caller's callback fires at most once across all
     * paths.
     */
    override fun getAppInfo(callback: RespDataCallback<AppInfo?>?) {

        // A mutable boolean box shared by the immediate cache answer, the delayed answer and
        // AppInfoCallback. Whichever answers first sets it, and the others check it and stay
        // silent.
        val callbackConsumed = Ref.BooleanRef()

        val appInfo = AppUtils.appInfo
        // A cache hit answers at once with code 200, but the method does not return. It still
        // refreshes the cache, and the fresh data is saved without a second callback.
        if (null != appInfo) {
            Logger.d(TAG, "使用缓存的应用相关信息 = ${gson().toJson(appInfo)}")
            callback?.onResponse(true, 200, "成功", appInfo)
            callbackConsumed.element = true
        }

        // For example, with the last request at t = 0, a call at t = 800 is throttled and a call
        // at t = 2,000 is not.
        if (System.currentTimeMillis() - lastAppInfoRequestTime < 2000) {
            // 请求过于频繁，不再请求，稍后回调缓存的信息
            if (callback != null) {
                // The delayed answer runs on the main thread 1,500 ms later and re-reads
                // AppUtils.appInfo then. So a caller without a cache can receive info saved
                // meanwhile by the earlier request still in flight: a call at t = 800 is answered
                // at t = 2,300.
                Handler(
                    Looper.getMainLooper()
                ).postDelayed(
                    { deliverCachedAppInfo(callbackConsumed, callback, this) },
                    1500
                )
            }
            // Returns without touching lastAppInfoRequestTime, so the 2 s window is always
            // measured from the last request that actually went out.
            return
        }
        // Stamped before sending, so a call that arrives while this request is still in flight is
        // throttled.
        lastAppInfoRequestTime = System.currentTimeMillis()
        get(
            getAppInfoPath(),
            ResponseConverter(
                AppInfoResp::class.java
            ),
            AppInfoCallback(callbackConsumed, callback, this)
        )
    }

    override fun getUnreadMessages(page: Int, size: Int, callback: RespDataCallback<List<Msg?>?>) {
        // page and size go straight into the query string. The callback hands back only the
        // records list from the response data.
        val path = "/msg/unread/list?page=$page&size=$size"
        get(
            path,
            ResponseConverter(
                MsgResp::class.java
            ),
            UnreadMessagesCallback(callback, MsgResp::class.java)
        )
    }

    override fun markMessageRead(id: Int, callback: RespCallback?) {
        // Sends a single id as a one-element list, for example [5], through the same endpoint.
        markMessageRead(listOf(id), callback)
    }

    override fun markMessageRead(ids: List<Int>, callback: RespCallback?) {
        // The ids are sent as a JSON array body, for example listOf(3, 7) becomes [3,7].
        val jsonStr = gson().toJson(ids)
        postJsonBody(
            "/msg/mark/read/v2",
            jsonStr,
            ResponseConverter(
                Resp::class.java
            ),
            MarkMessageReadCallback(callback, Resp::class.java)
        )
    }

    override fun getUserInfo(refreshCache: Boolean, callback: RespDataCallback<UserInfo?>) {
        val path =
            getUserInfoPath() + "?refreshCache=" + refreshCache
        get(
            path,
            ResponseConverter(
                UserInfoResp::class.java
            ),
            UserInfoCallback(callback, UserInfoResp::class.java)
        )
    }

    override fun queryBaiduCloudAppInfo(type: String, callback: RespDataCallback<BaiduCloudApp?>) {
        get(
            queryBaiduCloudAppInfoPath() + "?type=$type&appId=" + AppUtils.packageName,
            ResponseConverter(
                BaiduCloudAppResp::class.java
            ),
            BaiduCloudAppCallback(callback, BaiduCloudAppResp::class.java)
        )
    }

    /**
     * The common parameters go along through the get overload that takes a map. The result is
     * checked more strictly than most calls, in GoodsListCallback.
     */
    override fun getGoodsList(callback: RespDataCallback<List<Goods?>?>) {
        get(
            getGoodsListPath(),
            commonParams(),
            ResponseConverter(
                GoodsResp::class.java
            ),
            GoodsListCallback(
                callback, GoodsResp::class.java
            )
        )
    }

    /**
     * No caller callback exists here: the outcome is only logged by CancelOrderCallback.
     */
    override fun cancelOrder(orderId: String) {
        get(
            cancelOrderPath() + "?orderId=" + orderId,
            ResponseConverter(
                Resp::class.java
            ),
            CancelOrderCallback(Resp::class.java)
        )
    }

    override fun placeOrder(
        goodsId: Int,
        supportH5: Boolean,
        forceH5: Boolean,
        useOriginPrice: Boolean,
        testOnly: Boolean,
        callback: RespDataCallback<OrderData?>
    ) {

        // A fresh map rather than commonParams(), so only the fields set below are sent with an
        // order.
        val params: MutableMap<String, Any> = HashMap()
        params["appChannel"] = AppUtils.channel
        params["appVersion"] = AppUtils.versionCode
        params["goodsId"] = goodsId
        // The client reports which payment methods it supports, next to the caller's H5 and price
        // flags.
        params["supportWx"] = AppUtils.supportWxPay()
        params["supportAli"] = AppUtils.supportAlipay()
        params["supportH5"] = supportH5
        params["forceH5"] = forceH5
        params["testOnly"] = testOnly
        params["useOriginPrice"] = useOriginPrice

        // The logged map holds only order options and app info, with no credentials.
        Logger.d(TAG, "下单参数：${gson().toJson(params)}")
        postForm(
            placeOrderPath(),
            params,
            ResponseConverter(
                OrderResp::class.java
            ),
            PlaceOrderCallback(callback, OrderResp::class.java)
        )
    }

    override fun queryOrderStatus(orderId: String, callback: RespDataCallback<String?>) {
        val params: MutableMap<String, Any> = HashMap()
        // The status comes back as the data string of a StringResp.
        params["orderId"] = orderId
        postForm(
            queryOrderStatusPath(),
            params,
            ResponseConverter(
                StringResp::class.java
            ),
            OrderStatusCallback(callback, StringResp::class.java)
        )
    }

    /**
     * The answer is carried only in the response's success flag, code and msg; no data field is
     * read.
     */
    override fun isUserExists(username: String, callback: RespCallback) {
        val path =
            userExistsPath() + "?username=" + username
        get(
            path,
            ResponseConverter(
                Resp::class.java
            ),
            UserExistsCallback(callback, Resp::class.java)
        )
    }

    override fun isVerifyCodeRequired(username: String, callback: RespDataCallback<Boolean?>) {
        // Builds the same exact-or-fallback address as getAppConfig (without the Wi-Fi flag) and
        // adds the username. The answer arrives in the BooleanResp data.
        val params = commonParams()
        val exactAddress = AppUtils.currentAddress?.isNotEmpty() == true
        params["address"] = if (exactAddress) {
            AppUtils.currentAddress!!
        } else {
            AppUtils.currentGeoCity ?: AppUtils.currentIpCity ?: ""
        }
        params["isExactAddress"] = exactAddress
        params["username"] = username
        get(
            "/login/verifycode/required",
            params,
            ResponseConverter(
                BooleanResp::class.java
            ),
            VerifyCodeRequiredCallback(callback, BooleanResp::class.java)
        )
    }

    override fun register(username: String, password: String, callback: RespCallback) {
        val params = commonParams()
        params["username"] = username
        // Only the digest from EncryptUtils.getMD5Code is put in the form; the plain password is
        // never added to params.
        params["password"] = EncryptUtils.getMD5Code(password)
        postForm(
            registerPath(),
            params,
            ResponseConverter(
                Resp::class.java
            ),
            RegisterCallback(callback, Resp::class.java)
        )
    }

    override fun resetPasswordByCode(
        username: String,
        password: String,
        code: String,
        callback: RespCallback
    ) {
        // The emailed or texted code and the new password's digest travel together; the server's
        // verdict comes back in the Resp flag.
        val params = commonParams()
        params["username"] = username
        params["code"] = code
        params["password"] = EncryptUtils.getMD5Code(password)
        postForm(
            resetPasswordByCodePath(),
            params,
            ResponseConverter(
                Resp::class.java
            ),
            ResetPasswordCallback(callback, Resp::class.java)
        )
    }

    override fun changePassword(
        username: String,
        oldPassword: String,
        newPassword: String,
        callback: RespCallback
    ) {
        val params = commonParams()
        params["username"] = username
        // Both old and new passwords are sent as digests, never as plain text.
        params["oldPassword"] = EncryptUtils.getMD5Code(oldPassword)
        params["newPassword"] = EncryptUtils.getMD5Code(newPassword)
        postForm(
            changePasswordPath(),
            params,
            ResponseConverter(
                Resp::class.java
            ),
            ChangePasswordCallback(callback, Resp::class.java)
        )
    }

    /**
     * Uses the DELETE verb with no parameters; the target account is not named in this request.
     */
    override fun deleteAccount(callback: RespCallback?) {
        val path = deleteAccountPath()
        delete(
            path,
            ResponseConverter(
                Resp::class.java
            ),
            DeleteAccountCallback(callback, Resp::class.java)
        )
    }

    /**
     * Logs in with a one-time code. On success, LoginByCodeCallback stores the login data and
     * username but no password.
     */
    override fun loginByCode(username: String, code: String, callback: RespDataCallback<LoginRespData?>?) {
        val params = commonParams()
        params["username"] = username
        params["code"] = code
        params["isCharge"] = AppUtils.isCharge
        // Picks the first non-empty value among address, geo city and IP city. If all three are
        // empty the address key is left out entirely, unlike getAppConfig, which sends "".
        if (!AppUtils.currentAddress.isNullOrEmpty()) {
            params["address"] = AppUtils.currentAddress!!
        } else if (!AppUtils.currentGeoCity.isNullOrEmpty()) {
            params["address"] = AppUtils.currentGeoCity!!
        } else if (!AppUtils.currentIpCity.isNullOrEmpty()) {
            params["address"] = AppUtils.currentIpCity!!
        }
        postForm(
            codeLoginPath(),
            params,
            ResponseConverter(
                LoginResp::class.java
            ),
            LoginByCodeCallback(username, callback, LoginResp::class.java)
        )
    }

    override fun loginByPassword(username: String, password: String, callback: RespDataCallback<LoginRespData?>?) {
        // The short overload passes false, which ends up as autoRegister = false.
        loginByPassword(username, password, false, callback)
    }

    override fun loginByPassword(
        username: String,
        password: String,
        isCharge: Boolean,
        callback: RespDataCallback<LoginRespData?>?
    ) {
        val params = commonParams()
        params["username"] = username
        params["password"] = EncryptUtils.getMD5Code(password)
        // The isCharge form field always comes from AppUtils.isCharge. The isCharge argument of
        // this method only sets autoRegister below.
        params["isCharge"] = AppUtils.isCharge
        if (!AppUtils.currentAddress.isNullOrEmpty()) {
            params["address"] = AppUtils.currentAddress!!
        } else if (!AppUtils.currentGeoCity.isNullOrEmpty()) {
            params["address"] = AppUtils.currentGeoCity!!
        } else if (!AppUtils.currentIpCity.isNullOrEmpty()) {
            params["address"] = AppUtils.currentIpCity!!
        }
        // For example, loginByPassword(u, p, true, cb) sends autoRegister=true, while the
        // three-argument overload sends false.
        params["autoRegister"] = isCharge
        postForm(
            loginByPasswordPath(),
            params,
            ResponseConverter(
                LoginResp::class.java
            ),
            LoginByPasswordCallback(username, password, callback, LoginResp::class.java)
        )
    }

    /**
     * Logs in without a username or password. The callback is a ResultCallback2 rather than a
     * NetCallback, so it receives a nullable parsed body.
     */
    override fun loginByToken(callback: ResultCallback) {
        val params = commonParams()
        params["isCharge"] = AppUtils.isCharge
        if (!AppUtils.currentAddress.isNullOrEmpty()) {
            params["address"] = AppUtils.currentAddress!!
        } else if (!AppUtils.currentGeoCity.isNullOrEmpty()) {
            params["address"] = AppUtils.currentGeoCity!!
        } else if (!AppUtils.currentIpCity.isNullOrEmpty()) {
            params["address"] = AppUtils.currentIpCity!!
        }
        postForm(
            loginByTokenPath(),
            params,
            ResponseConverter(
                LoginResp::class.java
            ),
            LoginByTokenCallback(callback)
        )
    }

    override fun logout(callback: RespCallback?) {

        val path = "/logout"
        // A plain POST with no form fields. Local login data is not cleared by this class on the
        // way out.
        post(
            path,
            ResponseConverter(
                Resp::class.java
            ),
            LogoutCallback(callback, Resp::class.java)
        )
    }

    override fun submitFeedback(content: String, callback: ResultCallback) {
        // A separate map instead of commonParams(). It carries the version name (not the version
        // code used in placeOrder) with the channel and the text.
        val params: MutableMap<String, Any?> = HashMap()
        params["version"] = AppUtils.versionName
        params["channel"] = AppUtils.channel
        params["content"] = content
        postForm(
            "/feedback/add",
            params,
            ResponseConverter(
                Resp::class.java
            ),
            FeedbackCallback(callback, Resp::class.java)
        )
    }

    /**
     * keepOnline decides whether a rejected token should push the app offline through an EventBus
     * event.
     */
    override fun checkTokenExpires(keepOnline: Boolean, callback: ResultCallback?) {
        get(
            checkTokenExpiresPath(),
            ResponseConverter(
                Resp::class.java
            ),
            CheckTokenExpiresCallback(keepOnline, callback, Resp::class.java)
        )
    }

    override fun queryTriedTimes(type: Int, callback: RespDataCallback<Int?>) {
        get("/trial/times/count?type=$type",
            ResponseConverter(
                IntResp::class.java
            ),
            TriedTimesCallback(callback, IntResp::class.java)
        )
    }

    override fun increaseTriedTimes(type: Int, callback: RespCallback?) {
        postForm(
            "/trial/times/increase",
            mapOf(Pair("type", type)),
            ResponseConverter(
                Resp::class.java
            ),
            IncreaseTriedTimesCallback(callback, Resp::class.java)
        )
    }

    /**
     * In-memory only and starting at 0, so the first getAppInfo call of each instance is never
     * throttled.
     */
    private var lastAppInfoRequestTime: Long = 0
    /**
     * Set only after a config load succeeds; it gates the 500 ms forced-refresh shortcut.
     */
    private var appConfigLoaded = false

    /**
     * Reports whether the stored token is still accepted, and can trigger a forced logout.
     */
    private class CheckTokenExpiresCallback(
        private val keepOnline: Boolean,
        private val callback: ResultCallback?,
        resultType: Class<Resp>
    ) : NetCallback<Resp>(resultType) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // A server answer that is not successful, with keepOnline false, posts the
            // forced-offline event before the caller hears false. With keepOnline true the caller
            // only gets false.
            if (!resp.isSuccessful && !keepOnline) {
                EventBus.getDefault().post("galbedex.lib.ACTION_ON_FORCED_TO_GO_OFFLINE")
            }
            callback?.onResult(resp.isSuccessful)
        }

        /**
         * Network errors report false but post no event, so only a server reply can force the app
         * offline.
         */
        override fun onError(t: Throwable) {
            callback?.onResult(false)
            Logger.e(TAG, "token有效性查询失败：" + (t.message ?: t.javaClass.name))
        }
    }

    /**
     * Fire-and-forget handler: both outcomes are only logged.
     */
    private class CancelOrderCallback(resultType: Class<Resp>) : NetCallback<Resp>(resultType) {
        override fun onSuccess(resp: Resp) {
            if (resp.isSuccessful) {
                Logger.d(TAG, "取消订单成功")
            } else {
                Logger.e(TAG, "取消订单失败：${resp.msg}")
            }
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "取消订单失败：${t.message ?: t.javaClass.name}")
        }
    }

    /**
     * A success flag with null data is still reported as a failure, passing on the server's code
     * and msg.
     */
    private class PlaceOrderCallback(private val callback: RespDataCallback<OrderData?>, resultType: Class<OrderResp>) : NetCallback<OrderResp>(resultType) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: OrderResp) {
            if (resp.isSuccessful && resp.data != null) {
                callback.onResponse(true, resp.code, resp.msg, resp.data!!)
            } else {
                Logger.e(TAG, "下单失败：${resp.msg}")
                callback.onResponse(false, resp.code, resp.msg, null)
            }
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "下单失败：${t.message ?: t.javaClass.name}")
            // Transport errors use code -1 and the throwable's message, or its class name when the
            // message is null.
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    private class LoginByCodeCallback(private val username: String, private val callback: RespDataCallback<LoginRespData?>?, resultType: Class<LoginResp>) : NetCallback<LoginResp>(resultType) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: LoginResp) {
            if (resp.isSuccessful && null != resp.data) {
                // The login data and username are saved before the caller is told, so code in the
                // callback already sees the new state through AppUtils.
                AppUtils.saveLoginRespData(resp.data!!)
                AppUtils.saveUsername(username)
                callback?.onResponse(true, resp.code, resp.msg, resp.data)
            } else {
                callback?.onResponse(false, resp.code, resp.msg, null)
            }
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "登录失败：${t.message ?: t.javaClass.name}")
            callback?.onResponse(false, -1, "登录失败", null)
        }
    }

    private class LoginByPasswordCallback(
        private val username: String,
        private val password: String,
        private val callback: RespDataCallback<LoginRespData?>?,
        resultType: Class<LoginResp>
    ) : NetCallback<LoginResp>(resultType) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: LoginResp) {
            if (resp.isSuccessful && null != resp.data) {
                AppUtils.saveLoginRespData(resp.data!!)
                AppUtils.saveUsername(username)
                // Also stores the password exactly as the caller passed it (the argument, not the
                // digest sent over the network), which the code-login path never does.
                AppUtils.savePassword(password)
                callback?.onResponse(true, resp.code, resp.msg, resp.data)
            } else {
                callback?.onResponse(false, resp.code, resp.msg, null)
            }
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "登录失败：${t.message ?: t.javaClass.name}")
            callback?.onResponse(false, -1, "登录失败", null)
        }
    }

    /**
     * Uses ResultCallback2 instead of NetCallback, so the converter may give a null body. A null
     * body counts as a failure.
     */
    private class LoginByTokenCallback(private val callback: ResultCallback) : ResultCallback2<LoginResp?> {
        override fun onResponse(response: Response<ResponseBody>, resp: LoginResp?, k: ResponseBody?) {
            if (null != resp && resp.isSuccessful && null != resp.data) {
                AppUtils.saveLoginRespData(resp.data!!)
                callback.onResult(true)
            } else {
                callback.onResult(false)
                Logger.e(TAG, "token登录失败：${resp?.msg}")
            }
            // The raw response is forwarded after the result, and only on this path; onError gives
            // the caller no raw response.
            callback.onOriginResponse(response)
        }

        override fun onError(t: Throwable) {
            callback.onResult(false)
            Logger.e(TAG, "token登录失败：${t.message ?: t.javaClass.name}")
        }

    }

    private class LogoutCallback(private val callback: RespCallback?, resultType: Class<Resp>) : NetCallback<Resp>(resultType) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        /**
         * Passes the server's flag, code and msg through unchanged; no local state is touched.
         */
        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "退出登录失败：${t.message ?: t.javaClass.name}")
            callback?.onResponse(false, -1, "退出登录失败")
        }
    }

    private class UserInfoCallback(private val callback: RespDataCallback<UserInfo?>, resultType: Class<UserInfoResp>) : NetCallback<UserInfoResp>(resultType) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: UserInfoResp) {
            // On success, the cached login data gets its userInfo replaced by resp.data (even when
            // that is null) and is saved back.
            if (resp.isSuccessful) {
                // 更新用户信息
                val loginRespData = AppUtils.loginRespData
                loginRespData?.userInfo = resp.data
                AppUtils.saveLoginRespData(loginRespData!!)
            }
            // resp.data is handed on in both cases, so a caller may receive data alongside a
            // failure flag.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    private class VerifyCodeRequiredCallback(private val callback: RespDataCallback<Boolean?>, resultType: Class<BooleanResp>) : NetCallback<BooleanResp>(resultType) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: BooleanResp) {
            // The Boolean answer in data is passed through unchanged, whatever the success flag
            // says.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "登录是否需要验证码查询失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, "登录是否需要验证码查询失败", null)
        }
    }

    private class UserExistsCallback(private val callback: RespCallback, resultType: Class<Resp>) : NetCallback<Resp>(resultType) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // Server verdict passed through; transport errors give -1 and a fixed message.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "用户是否存在查询失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, "查询失败失败")
        }
    }

    private class RegisterCallback(private val callback: RespCallback, resultType: Class<Resp>) : NetCallback<Resp>(resultType) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // Passes the server's flag, code and msg through; transport errors become -1 with a
            // fixed message.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "注册失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, "注册失败")
        }
    }

    private class ResetPasswordCallback(private val callback: RespCallback, resultType: Class<Resp>) : NetCallback<Resp>(resultType) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // Passes the server's verdict straight through; transport errors give -1 with a fixed
            // message.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "密码重置失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, "密码重置失败")
        }
    }

    private class ChangePasswordCallback(private val callback: RespCallback, resultType: Class<Resp>) : NetCallback<Resp>(resultType) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // Passes the server's verdict straight through; transport errors give -1 with a fixed
            // message.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "密码修改失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, "密码修改失败")
        }
    }

    private class OrderStatusCallback(private val callback: RespDataCallback<String?>, resultType: Class<StringResp>) : NetCallback<StringResp>(resultType) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: StringResp) {
            // The status string is handed back as is; no order state is stored locally.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    private class DeleteAccountCallback(private val callback: RespCallback?, resultType: Class<Resp>) : NetCallback<Resp>(resultType) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // Account removal only reports the outcome; no local data is cleared here.
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "销户失败：${t.message ?: t.javaClass.name}")
            callback?.onResponse(false, -1, "销户失败")
        }
    }

    private class FeedbackCallback(private val callback: ResultCallback, resultType: Class<Resp>) : NetCallback<Resp>(resultType) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        /**
         * The caller gets only a boolean; the code and msg are just logged.
         */
        override fun onSuccess(resp: Resp) {
            callback.onResult(resp.isSuccessful)
            Logger.d(TAG, "反馈结果：code = ${resp.code}，msg = ${resp.msg}")
        }

        override fun onError(t: Throwable) {
            callback.onResult(false)
            Logger.e(TAG, "反馈失败：${t.message ?: t.javaClass.name}")
        }
    }

    private class IncreaseTriedTimesCallback(private val callback: RespCallback?, resultType: Class<Resp>) : NetCallback<Resp>(resultType) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // Passes the server's verdict through; transport errors give -1 and the throwable's
            // message.
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
        }
    }

    private class MarkMessageReadCallback(private val callback: RespCallback?, resultType: Class<Resp>) : NetCallback<Resp>(resultType) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // Passes the server's verdict through for the whole id list at once.
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
        }
    }

    private class TriedTimesCallback(private val callback: RespDataCallback<Int?>, resultType: Class<IntResp>) : NetCallback<IntResp>(resultType) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: IntResp) {
            // The count is passed through, null when the server sent none.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    private class GoodsListCallback(private val callback: RespDataCallback<List<Goods?>?>, resultType: Class<GoodsResp>) : NetCallback<GoodsResp>(resultType) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: GoodsResp) {
            // An empty list counts as a failure. For example, data = [] logs "size = 0" and
            // reports false, while null data logs "size = null".
            if (resp.isSuccessful && resp.data != null && resp.data!!.isNotEmpty()) {
                callback.onResponse(true, resp.code, resp.msg, resp.data!!)
            } else {
                Logger.e(TAG, "会员商品获取失败：" + resp.msg + ", size = " + resp.data?.size)
                callback.onResponse(false, resp.code, resp.msg, null)
            }
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "会员商品获取失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    private class BaiduCloudAppCallback(private val callback: RespDataCallback<BaiduCloudApp?>, resultType: Class<BaiduCloudAppResp>) : NetCallback<BaiduCloudAppResp>(resultType) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: BaiduCloudAppResp) {
            // The app record in data is handed back unchanged, whatever the flag.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    private class UnreadMessagesCallback(private val callback: RespDataCallback<List<Msg?>?>, resultType: Class<MsgResp>) : NetCallback<MsgResp>(resultType) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: MsgResp) {
            // Only the records list is passed on; it is null when data is null.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg,
                resp.data?.records
            )
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    /**
     * Saves fresh app info into AppUtils. It reports to the caller only if the cached answer in
     * getAppInfo has not already done so.
     */
    private class AppInfoCallback(private val callbackConsumed: Ref.BooleanRef, private val callback: RespDataCallback<AppInfo?>?, private val api: GeneralApiImpl) : NetCallback<AppInfoResp>(
        AppInfoResp::class.java
    ) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: AppInfoResp) {
            if (resp.isSuccessful && null != resp.data) {
                AppUtils.saveAppInfo(resp.data!!)
                // The flag is already true when getAppInfo answered from the cache, so the
                // refreshed data is saved silently.
                if (!callbackConsumed.element) {
                    callback?.onResponse(true, resp.code, resp.msg,
                        resp.data
                    )
                }
                Logger.d(TAG, "应用相关信息：${api.gson().toJson(resp.data)}")
            } else {
                Logger.e(TAG, "应用相关信息获取失败：${resp.msg}")
                if (!callbackConsumed.element) {
                    callback?.onResponse(false, resp.code, resp.msg, null)
                }
            }
            // Marked after either branch, keeping the at-most-once rule for anything else holding
            // the same flag.
            callbackConsumed.element = true
        }

        override fun onError(t: Throwable) {
            if (!callbackConsumed.element) {
                // Unlike the other handlers, a null message becomes "" rather than the exception's
                // class name.
                callback?.onResponse(false, -1, t.message ?: "", null)
            }
            callbackConsumed.element = true
            Logger.e(TAG, "应用相关信息获取失败：${t.message ?: t.javaClass.name}")
        }
    }

    companion object {
        /**
         * Shared log tag for this class and all its nested callbacks.
         */
        private const val TAG = "MKMP-API"

        /**
         * Runs 1,500 ms after a throttled getAppInfo call and reads AppUtils.appInfo at that
         * moment. It answers with code 200 if info is present by then, or -1 and a failure if it
         * is still missing, unless the shared flag shows the caller was already answered.
         */
        private fun deliverCachedAppInfo(callbackConsumed: Ref.BooleanRef, callback: RespDataCallback<AppInfo?>?, api: GeneralApiImpl) {
            if (!callbackConsumed.element) {
                val appInfo = AppUtils.appInfo
                if (null != appInfo) {
                    callback?.onResponse(true, 200, "成功", appInfo)
                    Logger.d(TAG, "应用相关信息已保存：${api.gson().toJson(appInfo)}")
                } else {
                    callback?.onResponse(false, -1, "失败", null)
                }
            }
        }
    }
}
