/*
 * Turns an HTTP response body into an instance of the given class by reading its whole text and
 * parsing it as JSON with the Gson from the shared api. A null body, and any failure while reading
 * or parsing, comes out as a ConvertException that keeps the cause.
 */
package galbedex.lib.net

import com.github.jalvovia.exception.ConvertException
import galbedex.lib.MKMP
import okhttp3.ResponseBody
import retrofit2.Converter

internal class ResponseConverter<T>(private val responseType: Class<T>) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody?): T? {
        if (value == null) {
            throw ConvertException("ResponseBody is null")
        }
        try {
            return MKMP.getInstance().api().gson().fromJson(value.string(), responseType)
        } catch (e: Throwable) {
            throw ConvertException(e.message, e)
        }
    }
}
