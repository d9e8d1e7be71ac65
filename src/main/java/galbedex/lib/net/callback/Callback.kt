package galbedex.lib.net.callback

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Signals only that a call has finished, whatever its outcome.
 */
interface Callback {

    fun onCallback()

    /**
     * The raw response, after onCallback. Empty by default.
     */
    fun onOriginResponse(response: Response<ResponseBody>) {}
}
