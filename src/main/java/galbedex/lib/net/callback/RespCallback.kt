package galbedex.lib.net.callback

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Reports the envelope of a reply without data: success flag, server code and message. A failure
 * without a server reply gives code -1.
 */
interface RespCallback {

    fun onResponse(success: Boolean, code: Int, msg: String)

    /**
     * The raw response, after onResponse. Empty by default.
     */
    fun onOriginResponse(response: Response<ResponseBody>) {}
}
