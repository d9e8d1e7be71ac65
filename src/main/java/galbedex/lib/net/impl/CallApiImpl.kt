/*
 * Wraps the audio-call and call-contact HTTP endpoints behind CallApi. Each method builds a path
 * and parameters and passes them to one of the inherited get, postForm, postJsonBody or delete
 * helpers, together with a ResponseConverter for the expected response class. Each request gets a
 * nested NetCallback subclass that turns the parsed response, or a thrown error, into a call on
 * the caller's RespCallback or RespDataCallback, and then forwards the raw Retrofit response. The
 * three notify calls take no caller callback, and their nested callbacks only log the outcome
 * under the MKMP-API tag.
 */
package galbedex.lib.net.impl

import android.text.TextUtils
import com.github.commons.util.Logger
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.CallRecordResp
import galbedex.lib.entity.Contact
import galbedex.lib.entity.ContactResp
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.PanoTokenInfoResp
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.entity.RemainingDurationResp
import galbedex.lib.entity.Resp
import galbedex.lib.net.CallApi
import galbedex.lib.net.ResponseConverter
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.UrlProvider
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Holds no state of its own. The UrlProvider goes straight to BaseApiImpl, and each method builds
 * its parameters and callback afresh, so calls do not depend on one another's order.
 */
class CallApiImpl(urlProvider: UrlProvider) : BaseApiImpl(urlProvider), CallApi {
    override fun getPanoTokenInfo(channelId: String, callback: RespDataCallback<PanoTokenInfo>) {
        // The channel id is placed in the query string exactly as given, and commonParams() is not
        // added to this request.
        val url = "/pano/call/audio/auth/token?channelId=$channelId"
        get(url,
            ResponseConverter(PanoTokenInfoResp::class.java),
            PanoTokenCallback(callback))
    }

    override fun getRemainingDuration(callback: RespDataCallback<RemainingDuration>) {
        // commonParams() returns a mutable map, which the other methods extend. Here it is sent
        // unchanged.
        val params = commonParams()
        get("/pano/call/audio/remaining/duration",
            params,
            ResponseConverter(RemainingDurationResp::class.java),
            RemainingDurationCallback(callback))
    }

    override fun askIfCanCall(phone: String, callback: RespCallback) {
        // The phone number becomes the last path segment, so the caller's string decides the URL
        // path.
        val url = "/pano/call/audio/query/avl/$phone"
        get(url, ResponseConverter(Resp::class.java), AskIfCanCallCallback(callback))
    }

    override fun notifyIfCanCall(fromUserId: String, canCall: Boolean, reason: String?) {
        val params = commonParams()
        params["userId"] = fromUserId
        params["canCall"] = canCall
        // TextUtils.isEmpty is true for both null and "", so an empty reason omits the key
        // entirely. The non-null assertion below is only reached when reason holds text. For
        // example, reason "" sends only the common params plus userId and canCall.
        if (!TextUtils.isEmpty(reason)) {
            params["reason"] = reason!!
        }
        // The caller is never told whether this succeeded; NotifyIfCanCallCallback only logs the
        // server message or the error.
        postForm("/pano/call/audio/notify/avl",
            params,
            ResponseConverter(Resp::class.java),
            NotifyIfCanCallCallback())
    }

    override fun notifyRefuseAnswerCall(targetUserId: String, channelId: String) {
        val params = commonParams()
        params["targetUserId"] = targetUserId
        params["channelId"] = channelId
        postForm("/pano/call/audio/refuse/answer",
            params,
            ResponseConverter(Resp::class.java),
            NotifyRefuseCallback())

    }

    override fun dial(
        phone: String,
        anonymous: Boolean,
        channelId: String, callback: RespCallback
    ) {
        // This is a fresh HashMap rather than commonParams(), so the dial form carries only these
        // three fields. The phone number is sent under the key "username".
        val params = HashMap<String, Any>()
        params["username"] = phone
        params["anonymous"] = anonymous
        params["channelId"] = channelId
        postForm("/pano/call/audio/dial",
            params,
            ResponseConverter(Resp::class.java),
            DialCallback(callback))
    }

    override fun notifyEnd(channelId: String, duration: Int) {
        // This is a read-only map, which is enough because nothing is added after it is built. The
        // duration is passed as an Int and is not checked for range here.
        postForm("/pano/call/audio/notify/end",
            mapOf(Pair("channelId", channelId), Pair("duration", duration)),
            ResponseConverter(Resp::class.java),
            NotifyEndCallback())
    }

    override fun getCallContactList(callback: RespDataCallback<List<Contact>>) {
        get("/call/contact/list",
            ResponseConverter(ContactResp::class.java),
            ContactListCallback(callback))
    }

    override fun getCallRecords(page: Int, size: Int, callback: RespDataCallback<MyPage<CallRecord>>) {
        val params = commonParams()
        // Page and size are forwarded without validation. Any paging base or limit is whatever the
        // server applies.
        params["page"] = page
        params["size"] = size
        get("/call/record/list",
            params,
            ResponseConverter(CallRecordResp::class.java),
            CallRecordsCallback(callback))
    }

    override fun addCallContact(name: String, phone: String, callback: RespCallback) {
        val contact = Contact()
        contact.setName(name)
        contact.setPhone(phone)
        // Only name and phone are set, so every other Contact field is serialized at its default
        // value. Unlike the other POSTs, this one sends a JSON body instead of a form.
        val json = gson().toJson(contact)
        postJsonBody("/call/contact/add",
            json,
            ResponseConverter(Resp::class.java),
            AddContactCallback(callback))
    }

    override fun deleteCallContact(contactId: Int, callback: RespCallback) {
        // The contact id is sent in the path of a DELETE request with no body.
        delete("/call/contact/delete/$contactId",
            ResponseConverter(Resp::class.java),
            DeleteContactCallback(callback))
    }

    /**
     * Passes the response's isSuccessful, code and msg straight to the caller, so a server-side
     * failure still arrives through onSuccess with isSuccessful false.
     */
    class AskIfCanCallCallback(private val callback: RespCallback) :

        NetCallback<Resp>(Resp::class.java) {
        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        /**
         * A transport or parse failure is reported as failure with code -1. The message falls back
         * to the exception's class name when it has none. For example, a timeout exception with a
         * null message arrives as its fully qualified class name.
         */
        override fun onError(t: Throwable) {
            callback.onResponse(false,
                -1,
                if (t.message != null) t.message!! else t.javaClass.name)
        }

        /**
         * Runs after the parsed result is delivered and hands the caller the raw Retrofit
         * response, for example so it can read headers or the HTTP status.
         */
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }
    }

    /**
     * This is a fire-and-forget callback, so it does not override afterResponse and nothing
     * reaches the caller.
     */
    class NotifyIfCanCallCallback :
        NetCallback<Resp>(Resp::class.java) {
        override fun onSuccess(resp: Resp) {
            Logger.d("MKMP-API", "通知是否可以通话结果：" + resp.msg)
        }

        override fun onError(t: Throwable) {
            Logger.e("MKMP-API", "通知是否可以通话失败：$t")
        }
    }

    /**
     * Logs only, in the same way as NotifyIfCanCallCallback. A failed refuse notification is not
     * retried.
     */
    class NotifyRefuseCallback :
        NetCallback<Resp>(Resp::class.java) {
        override fun onSuccess(resp: Resp) {
            Logger.d("MKMP-API", "通知拒接结果：" + resp.msg)
        }

        override fun onError(t: Throwable) {
            Logger.e("MKMP-API", "通知拒接失败：$t")
        }
    }

    /**
     * Has the same mapping as AskIfCanCallCallback: server failure through onSuccess, and
     * transport failure as code -1 with a message fallback.
     */
    class DialCallback(private val callback: RespCallback) :
        NetCallback<Resp>(Resp::class.java) {
        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false,
                -1,
                if (t.message != null) t.message!! else t.javaClass.name)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }
    }

    /**
     * Logs only. A lost end notification is visible just in the log.
     */
    class NotifyEndCallback :
        NetCallback<Resp>(Resp::class.java) {
        override fun onSuccess(resp: Resp) {
            Logger.d("MKMP-API", "通知结束结果：" + resp.msg)
        }

        override fun onError(t: Throwable) {
            Logger.e("MKMP-API", "通知结束失败：$t")
        }
    }

    /**
     * On success the caller gets resp.data as it was parsed. On error the data argument is always
     * null, so callers must handle null data whenever the first argument is false.
     */
    class RemainingDurationCallback(private val callback: RespDataCallback<RemainingDuration>) :

        NetCallback<RemainingDurationResp>(RemainingDurationResp::class.java) {
        override fun onSuccess(resp: RemainingDurationResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false,
                -1,
                if (t.message != null) t.message!! else t.javaClass.name,
                null)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }
    }

    /**
     * Delivers the token info from resp.data. On error the data is null, as in
     * RemainingDurationCallback.
     */
    class PanoTokenCallback(private val callback: RespDataCallback<PanoTokenInfo>) :

        NetCallback<PanoTokenInfoResp>(PanoTokenInfoResp::class.java) {
        override fun onSuccess(resp: PanoTokenInfoResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false,
                -1,
                if (t.message != null) t.message!! else t.javaClass.name,
                null)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }
    }

    /**
     * Delivers the contact list from resp.data. On error the data is null, not an empty list.
     */
    class ContactListCallback(private val callback: RespDataCallback<List<Contact>>) :

        NetCallback<ContactResp>(ContactResp::class.java) {
        override fun onSuccess(resp: ContactResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false,
                -1,
                if (t.message != null) t.message!! else t.javaClass.name,
                null)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }
    }

    /**
     * Passes the page object through unchanged, and passes null on error.
     */
    class CallRecordsCallback(private val callback: RespDataCallback<MyPage<CallRecord>>) :
        NetCallback<CallRecordResp>((CallRecordResp::class.java)) {
        override fun onSuccess(resp: CallRecordResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false,
                -1,
                if (t.message != null) t.message!! else t.javaClass.name,
                null)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }
    }

    /**
     * Reports only success, code and message. The new contact's data is not delivered to the
     * caller.
     */
    class AddContactCallback(private val callback: RespCallback) :
        NetCallback<Resp>(Resp::class.java) {
        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false,
                -1,
                if (t.message != null) t.message!! else t.javaClass.name)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }
    }

    /**
     * Uses the same mapping as AddContactCallback for the delete result.
     */
    class DeleteContactCallback(private val callback: RespCallback) :
        NetCallback<Resp>(Resp::class.java) {
        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false,
                -1,
                if (t.message != null) t.message!! else t.javaClass.name)
        }

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }
    }

}
