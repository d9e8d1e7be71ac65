package galbedex.lib.net.callback

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Reports only whether a request succeeded.
 */
interface ResultCallback {

    fun onResult(result: Boolean)

    /**
     * The raw response, after onResult. Empty by default.
     */
    fun onOriginResponse(response: Response<ResponseBody>) {}
}
