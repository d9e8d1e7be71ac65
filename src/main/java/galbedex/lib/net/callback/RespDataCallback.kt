package galbedex.lib.net.callback

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Reports the envelope of a reply and its data. data is null on failure. `out T` lets a
 * RespDataCallback<X> be passed where a RespDataCallback<X?> is expected.
 */
interface RespDataCallback<out T> {

    fun onResponse(success: Boolean, code: Int, msg: String, data: @UnsafeVariance T?)

    /**
     * The raw response, after onResponse. Empty by default.
     */
    fun onOriginResponse(response: Response<ResponseBody>) {}
}
