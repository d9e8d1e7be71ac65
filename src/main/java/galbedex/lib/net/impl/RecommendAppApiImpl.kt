/*
 * Requests the data at getRecommendAppsPath() through the inherited get helper and parses the body
 * as RecommendAppResp. RecommendAppCallback hands the raw Retrofit response to onOriginResponse
 * and unpacks a parsed response into its success flag, code, message and data. A throwable becomes
 * a failed result with code -1 and null data.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.RecommendAppConfig
import galbedex.lib.entity.RecommendAppResp
import galbedex.lib.net.AppConfigApi
import galbedex.lib.net.ResponseConverter
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.UrlProvider
import okhttp3.ResponseBody
import retrofit2.Response

class RecommendAppApiImpl(
    urlProvider: UrlProvider,
) : BaseApiImpl(urlProvider), AppConfigApi {

    override fun getRecommendApps(callback: RespDataCallback<RecommendAppConfig?>) {
        get(
            path = getRecommendAppsPath(),
            converter = ResponseConverter(RecommendAppResp::class.java),
            callback = RecommendAppCallback(callback, RecommendAppResp::class.java)
        )
    }

    class RecommendAppCallback(
        private val callback: RespDataCallback<RecommendAppConfig?>,
        clz: Class<RecommendAppResp>
    ) : NetCallback<RecommendAppResp>(clz) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: RecommendAppResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            // The class name stands in when the throwable carries no message, so callers always
            // receive a non-null message string.
            val msg = t.message ?: t.javaClass.name
            callback.onResponse(false, -1, msg, null)
        }
    }
}
