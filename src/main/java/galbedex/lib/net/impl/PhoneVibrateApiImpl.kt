/*
 * Sends phone vibration commands, and notices that vibration is running or has stopped, through
 * the POST helpers inherited from BaseApiImpl. Three calls post with no parameters, while starting
 * a vibration posts mode and level as form fields. Each call pairs a ResponseConverter for Resp
 * with its own nested NetCallback. All four callbacks forward either the success flag, code and
 * message, or false, -1 and the error text, plus the raw response, to an optional RespCallback.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.PhoneVibrateApi
import galbedex.lib.net.ResponseConverter
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.UrlProvider
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 手机震动接口实现
 *
 * @param urlProvider 网络请求时地址提供者
 */
class PhoneVibrateApiImpl(urlProvider: UrlProvider) : BaseApiImpl(urlProvider), PhoneVibrateApi {

    /**
     * The callback may be null, and the request is still sent with its result discarded.
     */
    override fun notifyVibrateRunning(callback: RespCallback?) {
        post("/phonevibrate/notify/running", ResponseConverter(Resp::class.java),
            NotifyRunningCallback(callback, Resp::class.java))
    }

    override fun notifyVibrateStopped(callback: RespCallback?) {
        post("/phonevibrate/notify/stopped", ResponseConverter(Resp::class.java),
            NotifyStoppedCallback(callback, Resp::class.java))
    }

    override fun startVibrate(mode: Int, level: Int, callback: RespCallback?) {
        // The map is built with mapOf rather than commonParams(), so the form carries only mode
        // and level and none of the common parameters.
        val data = mapOf("mode" to mode, "level" to level)
        postForm("/phonevibrate/start", data, ResponseConverter(Resp::class.java),
            StartVibrateCallback(callback, Resp::class.java))
    }

    override fun stopVibrate(callback: RespCallback?) {
        post("/phonevibrate/stop", ResponseConverter(Resp::class.java),
            StopVibrateCallback(callback, Resp::class.java))
    }

    /**
     * All four callback classes share this body. Every forward uses a safe call, so a null caller
     * callback makes each event a no-op.
     */
    class NotifyRunningCallback(
        private val callback: RespCallback?, classT: Class<Resp>
    ) : NetCallback<Resp>(classT) {
        override fun onSuccess(t: Resp) {
            callback?.onResponse(t.isSuccessful, t.code, t.msg)
        }

        override fun onError(t: Throwable) {
            // A failure without an exception message is reported by the exception's class name,
            // with code -1.
            callback?.onResponse(false, -1, t.message?: t.javaClass.name)
        }

        /**
         * Exposes the raw Retrofit response for anything the parsed Resp leaves out.
         */
        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }
    }

    class NotifyStoppedCallback(
        private val callback: RespCallback?, classT: Class<Resp>
    ) : NetCallback<Resp>(classT) {
        override fun onSuccess(t: Resp) {
            callback?.onResponse(t.isSuccessful, t.code, t.msg)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message?: t.javaClass.name)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }
    }

    class StartVibrateCallback(
        private val callback: RespCallback?, classT: Class<Resp>
    ) : NetCallback<Resp>(classT) {
        override fun onSuccess(t: Resp) {
            callback?.onResponse(t.isSuccessful, t.code, t.msg)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message?: t.javaClass.name)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }
    }

    class StopVibrateCallback(
        private val callback: RespCallback?, classT: Class<Resp>
    ) : NetCallback<Resp>(classT) {
        override fun onSuccess(t: Resp) {
            callback?.onResponse(t.isSuccessful, t.code, t.msg)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message?: t.javaClass.name)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }
    }
}
