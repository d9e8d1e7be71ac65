package callback

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Raw HTTP result callback. `out T` lets a ResultCallback2<X> be passed where a
 * ResultCallback2<X?> is expected.
 */
interface ResultCallback2<out T> {

    /**
     * Called for every HTTP response. body is the converted body of a 2xx response (null
     * otherwise); errorBody is the raw body of a non-2xx response.
     */
    fun onResponse(response: Response<ResponseBody>, body: @UnsafeVariance T?, errorBody: ResponseBody?)

    /**
     * Transport, conversion or timeout failure.
     */
    fun onError(t: Throwable)
}
