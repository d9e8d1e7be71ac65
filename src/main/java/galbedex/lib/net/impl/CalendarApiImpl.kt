/*
 * Fetches almanac and constellation data by passing a relative path, a ResponseConverter and a
 * callback to the inherited get helper. Each nested callback adapts one response type to a
 * RespDataCallback. It forwards the raw Retrofit response through onOriginResponse and unpacks a
 * parsed response into its success flag, code, message and data. A throwable becomes a failed
 * result with code -1 and null data.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Almanac
import galbedex.lib.entity.AlmanacResp
import galbedex.lib.entity.Constellation
import galbedex.lib.entity.ConstellationResp
import galbedex.lib.net.CalendarApi
import galbedex.lib.net.ResponseConverter
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.UrlProvider
import okhttp3.ResponseBody
import retrofit2.Response

class CalendarApiImpl(
    urlProvider: UrlProvider,
) : BaseApiImpl(urlProvider), CalendarApi {

    /**
     * The converter and the callback are both built for AlmanacResp, so the parsed type matches
     * what onSuccess receives.
     */
    override fun getAlmanac(date: String, callback: RespDataCallback<Almanac?>) {
        get(
            path = "/juhe/almanac?date=$date",
            converter = ResponseConverter(AlmanacResp::class.java),
            callback = AlmanacCallback(callback, AlmanacResp::class.java)
        )
    }

    /**
     * Both arguments become query parameters, date and consName, with the converter and callback
     * sharing ConstellationResp.
     */
    override fun getConstellation(date: String, name: String, callback: RespDataCallback<Constellation?>) {
        get(
            path = "/juhe/constellation?date=$date&consName=$name",
            converter = ResponseConverter(ConstellationResp::class.java),
            callback = ConstellationCallback(callback, ConstellationResp::class.java)
        )
    }

    class AlmanacCallback(
        private val callback: RespDataCallback<Almanac?>,
        clz: Class<AlmanacResp>
    ) : NetCallback<AlmanacResp>(clz) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: AlmanacResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            // The class name stands in when the throwable has no message, so the reported message
            // is never null; -1 marks a failure that has no server code.
            val msg = t.message ?: t.javaClass.name
            callback.onResponse(false, -1, msg, null)
        }
    }

    class ConstellationCallback(
        private val callback: RespDataCallback<Constellation?>,
        clz: Class<ConstellationResp>
    ) : NetCallback<ConstellationResp>(clz) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: ConstellationResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            // The same failure mapping as AlmanacCallback: code -1, a non-null message and no
            // data.
            val msg = t.message ?: t.javaClass.name
            callback.onResponse(false, -1, msg, null)
        }
    }
}
