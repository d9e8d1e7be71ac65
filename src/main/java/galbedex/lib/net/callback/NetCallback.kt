/*
 * Routes each finished request to onSuccess or onError, screening Resp bodies for token problems
 * first. On a successful response, an expired token posts a relogin event and an invalid one
 * starts a server token check. Any other body goes to onSuccess. A failed HTTP response is still
 * parsed from its error body with ResponseConverter as the same type. afterResponse runs last on
 * every path.
 */
package galbedex.lib.net.callback

import callback.ResultCallback2
import com.github.commons.util.Logger
import galbedex.lib.MKMP
import galbedex.lib.entity.Resp
import galbedex.lib.net.ResponseConverter
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

abstract class NetCallback<T>(
    private val responseType: Class<T>
) : ResultCallback2<T> {

    final override fun onResponse(response: Response<ResponseBody>, body: T?, errorBody: ResponseBody?) {
        if(response.isSuccessful) {
            if (body != null) {
                if (body is Resp) {
                    // In both token branches neither onSuccess nor onError is called, so
                    // subclasses receive no result for that request.
                    if (body.isTokenExpired()) { // token过期了
                        Logger.d("NetCallback","token过期了")
                        EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                    } else if (body.isTokenInvalid()) { // token无效
                        // 则检查一下token是否有效
                        MKMP.getInstance().api().checkTokenExpires(false, ReloginCallback())
                    } else { // 正常响应
                        onSuccess(body)
                    }
                } else {
                    onSuccess(body)
                }
            } else {
                // A successful status with a null converted body counts as a conversion error.
                onError(Throwable("响应数据转换错误"))
            }
        } else {
            if (errorBody != null) {
                try {
                    // 如果http协议错误，使用通用的数据解析
                    val data = ResponseConverter(responseType).convert(errorBody)
                    // An error body that parses to null throws here through !!, and the catch
                    // below turns that into onError.
                    onSuccess(data!!)
                } catch (e: Exception) {
                    onError(e)
                }
            } else {
                onError(Exception("未知错误，http status = ${response.code()}"))
            }
        }
        afterResponse(response)
    }

    open fun afterResponse(response: Response<ResponseBody>) {

    }

    abstract fun onSuccess(data: T)

    /**
     * Posts the relogin event only when the token check reports false.
     */
    private class ReloginCallback : ResultCallback {
        override fun onResult(result: Boolean) {
            if (!result) {
                EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
            }
        }
    }
}
