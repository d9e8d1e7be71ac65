/*
 * Implements the BaseApi HTTP layer. Each request method builds a fresh RequestConfig, joins the
 * resolved base URL with a path, and passes the converter and callback to the Http request
 * builder. The base URL, the header names and the endpoint paths come from native functions in the
 * api-lib library. Every request carries common headers: app identity, device details, a
 * timestamp, a digest of the package name and timestamp, and a token when one is stored. GET
 * requests put parameters in the query string, while the form, JSON and delete variants give them
 * to the builder as params or a JSON body.
 */
package galbedex.lib.net.impl

import android.content.Context
import android.os.Build
import callback.ResultCallback2
import com.github.commons.util.EncryptUtils
import com.github.jalvovia.Http
import com.github.jalvovia.RequestConfig
import com.google.gson.Gson
import java.net.URLEncoder
import galbedex.lib.net.BaseApi
import galbedex.lib.net.callback.UrlProvider
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Converter

open class BaseApiImpl(private val urlProvider: UrlProvider): BaseApi {
    companion object {
        /**
         * Runs when the class is first initialized, so the native library is loaded before any
         * external function below can be called.
         */
        init {
            System.loadLibrary("api-lib")
        }
    }

    external fun initialize(context: Context, key: String): Boolean

    /**
     * Copied into every RequestConfig built after it is set, so setCallTimeout only affects
     * requests made later.
     */
    private var callTimeout = 20
    /**
     * One Gson instance, returned by both getGson and gson(), so subclasses and callers share it.
     */
    private val gsonHelper = Gson()

    protected fun resolveBaseUrl(): String {
        // An empty provider URL falls back to the native baseUrl(); any non-empty string is used
        // as is.
        var url = urlProvider.url
        return if (url.isEmpty()) baseUrl() else url
    }

    /**
     * Builds a new map on each call, so callers can add request-specific entries without affecting
     * other requests.
     */
    protected fun commonParams(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["version"] = AppUtils.getVersionCode()
        map["channel"] = AppUtils.getChannel()
        map["appName"] = AppUtils.getAppName()
        map["appId"] = AppUtils.getPackageName()
        return map
    }

    /**
     * Called once per request, so the timestamp and sign are always fresh and a changed token
     * applies from the next request on.
     */
    private fun buildRequestConfig(): RequestConfig {
        val config = RequestConfig()
        config.timeout = callTimeout
        config.headers = HashMap()
        // 公共header & token
        config.headers[headerAppId()] = AppUtils.getPackageName()
        // HTTP header values must be ASCII, so a non-ASCII app name is URL-encoded before it is
        // set as a header.
        config.headers[headerAppName()] = URLEncoder.encode(
            AppUtils.getAppName().toString(), "utf-8"
        )
        config.headers[headerVersion()] = AppUtils.getVersionCode().toString()
        config.headers[headerChannel()] = AppUtils.getChannel()
        val ts = System.currentTimeMillis().toString()
        config.headers[headerTimestamp()] = ts
        // The sign is a digest of the package name, a dot and the same ts sent above. For example,
        // package p and ts 123 give the digest of "p.123", so both headers must use this one ts
        // value.
        val sign = EncryptUtils.digest("${AppUtils.getPackageName()}.${ts}")
        config.headers[headerSign()] = sign
        config.headers[headerModel()] = Build.MODEL
        config.headers[headerBrand()] = Build.BRAND
        config.headers[headerManufacturer()] = Build.MANUFACTURER
        // The header name is the literal "token", not a native name, and the header is left out
        // when the stored token is null or empty.
        val token = AppUtils.getToken()
        if (!token.isNullOrEmpty()) {
            config.headers["token"] = token
        }
        return config
    }

    /**** base url */
    protected external fun baseUrl(): String

    /****************** header 参数 start ****************/
    private external fun headerAppId(): String

    private external fun headerAppName(): String

    private external fun headerVersion(): String

    private external fun headerChannel(): String

    private external fun headerTimestamp(): String

    private external fun headerSign(): String

    private external fun headerModel(): String

    private external fun headerBrand(): String

    private external fun headerManufacturer(): String
    /**************** header 参数 end *******************/


    /********************** http path *****************/
    protected external fun getAppInfoPath(): String

    protected external fun getUserInfoPath(): String

    /**
     * APP 账号登录
     */
    protected external fun loginByPasswordPath(): String

    /**
     * APP 一键登录
     */
    protected external fun loginByTokenPath(): String

    /**
     * 验证码登录
     */
    protected external fun codeLoginPath(): String
    /**
     * 注销用户账号
     */
    protected external fun deleteAccountPath(): String
    /**
     * 查询应用列表
     */
    protected external fun getRecommendAppsPath(): String

    /**
     * APP 登录凭证校验
     */
    protected external fun checkTokenExpiresPath(): String

    /**
     * 注册
     */
    protected external fun registerPath(): String

    /**
     * 修改密码
     */
    protected external fun changePasswordPath(): String

    /**
     * verify user
     */
    protected external fun userExistsPath(): String

    /**
     * confirm reset password
     */
    protected external fun resetPasswordByCodePath(): String

    /** 获取APP配置 */
    protected external fun getAppConfigPath(): String

    /**
     * 查询服务列表
     */
    protected external fun getGoodsListPath(): String

    /**
     * 查询百度网盘账号基本信息
     */
    protected external fun queryBaiduCloudAppInfoPath(): String
    /**
     * 查询公司基本信息
     */
    protected external fun queryCompanyBaseInfoPath(): String
    /**
     * 查询公司全量信息
     */
    protected external fun queryCompanyFullInfoPath(): String
    /**
     * 查询个人征信
     */
    protected external fun queryPersonalCreditPath(): String
    /**
     * 立即支付
     */
    protected external fun placeOrderPath(): String
    /**
     * 查询支付状态
     */
    protected external fun queryOrderStatusPath(): String
    /**
     * 取消支付
     */
    protected external fun cancelOrderPath(): String
    /********************** http path *****************/

    override fun toGetParams(params: Map<String, *>): String {
        // Starts with "?" so the result appends directly to the path. For example, {a=1, b=2}
        // gives "?a=1&b=2", in the map's iteration order. An empty map yields just "?". Keys and
        // values are URL-encoded, so "a b&c" arrives whole.
        val sb = StringBuilder("?")
        for (entry in params.entries) {
            // The separator goes before every pair except the first, which is detected by the
            // builder still holding only "?".
            if (sb.toString() != "?") {
                sb.append("&")
            }
            // A null value becomes the text "null" through the string template, so {a=null} gives
            // "?a=null".
            sb.append("${URLEncoder.encode(entry.key, "UTF-8")}=${URLEncoder.encode("${entry.value}", "UTF-8")}")
        }
        return sb.toString()
    }

    protected fun getGson(): Gson {
        return gsonHelper
    }

    override fun gson(): Gson {
        return getGson()
    }

    /**
     * Parameters travel only in the URL, and an empty map still appends a bare "?".
     */
    override fun <T> get(path: String, params: Map<String, Any?>, converter: Converter<ResponseBody, T>, callback: ResultCallback2<T?>) {
        val requestConfig = buildRequestConfig()
        Http.newRequest<T>()
            .setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path + toGetParams(params))
            .setConverter(converter)
            .subscribe(callback)
    }

    /**
     * Same as the GET above but without a query string, so the URL is just the base plus the path.
     */
    override fun <T> get(path: String, converter: Converter<ResponseBody, T>, callback: ResultCallback2<T?>) {
        val requestConfig = buildRequestConfig()
        Http.newRequest<T>()
            .setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .subscribe(callback)
    }

    /**
     * Uses the JSON request builder and hands params to it; how they are encoded is decided by
     * Http.
     */
    override fun <T> postForm(path: String, params: Map<String, Any?>, converter: Converter<ResponseBody, T>, callback: ResultCallback2<T?>) {
        val requestConfig = buildRequestConfig()
        Http.newJsonRequest<T>()
            .setParams(params)
            .setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .subscribe(callback)
    }

    /**
     * A JSON request with neither params nor a body set.
     */
    override fun <T> post(path: String, converter: Converter<ResponseBody, T>, callback: ResultCallback2<T?>) {
        val requestConfig = buildRequestConfig()
        Http.newJsonRequest<T>()
            .setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .subscribe(callback)
    }

    /**
     * jsonContent is sent exactly as given, so callers must serialize it first, for example with
     * gson().
     */
    override fun <T> postJsonBody(path: String, jsonContent: String, converter: Converter<ResponseBody, T>, callback: ResultCallback2<T?>) {
        val requestConfig = buildRequestConfig()
        Http.newJsonRequest<T>()
            .setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .setJsonBody(jsonContent)
            .subscribe(callback)
    }

    /**
     * Delete requests use the body request builder; this one passes params to the builder instead
     * of putting them in the URL.
     */
    override fun <T> delete(path: String, params: Map<String, Any?>, converter: Converter<ResponseBody, T>, callback: ResultCallback2<T?>) {
        val requestConfig = buildRequestConfig()
        Http.newBodyRequest<T>()
            .setParams(params)
            .setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .subscribe(callback)
    }

    override fun <T> delete(path: String, converter: Converter<ResponseBody, T>, callback: ResultCallback2<T?>) {
        val requestConfig = buildRequestConfig()
        Http.newBodyRequest<T>()
            .setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .subscribe(callback)
    }

    /**
     * Sends a ready-made JSON string as the DELETE body.
     */
    override fun <T> delete(
        path: String, body: String, converter: Converter<ResponseBody, T>, callback: ResultCallback2<T?>
    ) {
        val requestConfig = buildRequestConfig()
        Http.newBodyRequest<T>()
            .setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .setJsonBody(body)
            .subscribe(callback)
    }

    override fun setCallTimeout(timeout: Int) {
        this.callTimeout = timeout
    }
}
