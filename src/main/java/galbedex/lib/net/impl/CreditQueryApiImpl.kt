/*
 * Sends personal credit and company information queries through the GET and form POST helpers
 * inherited from BaseApiImpl. Each request starts from the shared commonParams() map and adds its
 * own fields. Each request is paired with a ResponseConverter for its response type and a nested
 * NetCallback. That callback turns the parsed body into a call on the caller's RespDataCallback:
 * the success flag, code, message and data, or false, -1, the error text and null data on failure.
 * Completing a personal query has no caller callback, and its result is only logged.
 */
package galbedex.lib.net.impl

import com.github.commons.util.Logger
import galbedex.lib.entity.CompanyBaseInfo
import galbedex.lib.entity.CompanyBaseInfoResp
import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.CompanyFullInfoResp
import galbedex.lib.entity.LongResp
import galbedex.lib.entity.PersonalCreditCaseResp
import galbedex.lib.entity.PersonalCreditCaseVO
import galbedex.lib.entity.Resp
import galbedex.lib.net.CreditQueryApi
import galbedex.lib.net.ResponseConverter
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.UrlProvider
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 失信查询接口实现
 *
 * @param urlProvider 网络请求时地址提供者
 */
class CreditQueryApiImpl(urlProvider: UrlProvider) : BaseApiImpl(urlProvider), CreditQueryApi {

    override fun queryPersonalCredit(
        idCard: String,
        phone: String,
        name: String,
        callback: RespDataCallback<PersonalCreditCaseVO>
    ) {
        // The three identity fields are added to the common parameter map, so the request carries
        // both sets, and a key already present in the common map would be overwritten.
        val params = commonParams()
        params["idCard"] = idCard
        params["phone"] = phone
        params["name"] = name
        get(queryPersonalCreditPath(), params, ResponseConverter(PersonalCreditCaseResp::class.java),
            PersonalCreditCallback(callback, PersonalCreditCaseResp::class.java))
    }

    /**
     * Only the common parameters are sent. The count comes back as the data of a LongResp and
     * reaches the caller as a Long, or null when the call fails.
     */
    override fun getPersonalCreditAvailableTimes(callback: RespDataCallback<Long>) {
        get("/creditquery/personal/remaining", commonParams(),
            ResponseConverter(LongResp::class.java),
            RemainingTimesCallback(callback, LongResp::class.java))
    }

    /**
     * The session is posted as a form field and the outcome goes only to the log through
     * CompleteQueryCallback, so callers get no signal of success or failure.
     */
    override fun completePersonalCreditQuery(session: String) {
        val params = commonParams()
        params["session"] = session
        postForm("/creditquery/personal/completequery", params, ResponseConverter(Resp::class.java),
            CompleteQueryCallback(Resp::class.java))
    }

    /**
     * The keyword is the only added field. queryCompanyBaseInfo has the same shape and differs
     * only in path, response type and callback.
     */
    override fun queryCompanyFullInfo(keyword: String, callback: RespDataCallback<CompanyFullInfo>) {
        val params = commonParams()
        params["keyword"] = keyword
        get(queryCompanyFullInfoPath(), params, ResponseConverter(CompanyFullInfoResp::class.java),
            CompanyFullInfoCallback(callback, CompanyFullInfoResp::class.java))
    }

    override fun queryCompanyBaseInfo(keyword: String, callback: RespDataCallback<CompanyBaseInfo>) {
        val params = commonParams()
        params["keyword"] = keyword
        get(queryCompanyBaseInfoPath(), params, ResponseConverter(CompanyBaseInfoResp::class.java),
            CompanyBaseInfoCallback(callback, CompanyBaseInfoResp::class.java))
    }

    /**
     * Logs the result instead of forwarding it. onSuccess does not check isSuccessful, so a
     * response that parsed but reports failure is logged at debug level, not as an error.
     */
    class CompleteQueryCallback(clazz: Class<Resp>) : NetCallback<Resp>(clazz) {
        override fun onError(t: Throwable) {
            Logger.e("MKMP-API", "通知完成个人失信查询失败：$t")
        }

        override fun onSuccess(t: Resp) {
            Logger.d("MKMP-API", "通知完成个人失信查询结果：${t.msg}")
        }
    }

    class RemainingTimesCallback(private val callback: RespDataCallback<Long>, classT : Class<LongResp>
    ) : NetCallback<LongResp>(classT) {

        override fun onSuccess(t: LongResp) {
            callback.onResponse(t.isSuccessful, t.code, t.msg, t.data)
        }

        override fun onError(t: Throwable) {
            // Network or parse failures carry code -1 and no data. When the throwable has no
            // message, its class name is used, so the message passed here is never null.
            callback.onResponse(false, -1, t.message?: t.javaClass.name, null)
        }

        /**
         * Hands the raw Retrofit response to the caller for status or headers that the parsed
         * LongResp does not carry.
         */
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }
    }

    class CompanyFullInfoCallback(
        private val callback: RespDataCallback<CompanyFullInfo>, classT: Class<CompanyFullInfoResp>
    ) : NetCallback<CompanyFullInfoResp>(classT) {
        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message?: t.javaClass.name, null)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(t: CompanyFullInfoResp) {
            callback.onResponse(t.isSuccessful, t.code, t.msg, t.data)
        }
    }

    class CompanyBaseInfoCallback(
        private val callback: RespDataCallback<CompanyBaseInfo>, classT: Class<CompanyBaseInfoResp>
    ) : NetCallback<CompanyBaseInfoResp>(classT) {
        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message?: t.javaClass.name, null)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(t: CompanyBaseInfoResp) {
            callback.onResponse(t.isSuccessful, t.code, t.msg, t.data)
        }
    }

    /**
     * Unwraps the response the same way as the company callbacks, so the caller receives a
     * PersonalCreditCaseVO or null.
     */
    class PersonalCreditCallback(
        private val callback: RespDataCallback<PersonalCreditCaseVO>,
        classT: Class<PersonalCreditCaseResp>
    ) : NetCallback<PersonalCreditCaseResp>(classT) {

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message?: t.javaClass.name, null)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(t: PersonalCreditCaseResp) {
            callback.onResponse(t.isSuccessful, t.code, t.msg, t.data)
        }
    }
}
