/*
 * Implements LocationApi on top of the get, postForm and postJsonBody helpers inherited from
 * BaseApiImpl, with one method per endpoint for couple binding, friend location sharing and
 * location upload or query. Each call pairs a ResponseConverter for the expected Resp type with a
 * new nested NetCallback adapter. The adapter turns the outcome into the caller's RespCallback or
 * RespDataCallback. The raw retrofit Response goes to onOriginResponse, a parsed response is
 * passed on as isSuccessful, code, msg and, for data callbacks, its data, and a Throwable becomes
 * false, -1 and a message. The class adds no fields of its own, and each adapter holds only its
 * callback.
 */
package galbedex.lib.net.impl

import com.github.commons.util.Logger
import galbedex.lib.entity.Couple
import galbedex.lib.entity.CoupleResp
import galbedex.lib.entity.Friend
import galbedex.lib.entity.FriendsResp
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LatestLocationResp
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationAuthorizedResp
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.LocationPointsResp
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.entity.Resp
import galbedex.lib.net.LocationApi
import galbedex.lib.net.ResponseConverter
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.UrlProvider
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * urlProvider is only handed to BaseApiImpl. Each method below builds a fresh converter and
 * adapter, so calls share nothing through this class.
 */
class LocationApiImpl(urlProvider: UrlProvider) : BaseApiImpl(urlProvider), LocationApi {
    /**
     * Sends the username as the single form field "username". The reply to this request goes
     * through replyBindRequest, and the outcome of this call reaches the callback through
     * BindCallbackAdapter.
     */
    override fun bind(username: String, callback: RespCallback) = postForm(
        "/couple/bind",
        mapOf(Pair("username", username)),
        ResponseConverter(Resp::class.java),
        BindCallbackAdapter(callback, Resp::class.java)
    )

    /**
     * The Int id is handed to postForm as a map value of type Any?, so how it becomes form text is
     * decided there.
     */
    override fun deleteFriend(friendId: Int, callback: RespCallback) = postForm(
        "/friend/share/delete",
        mapOf(Pair("id", friendId)),
        ResponseConverter(Resp::class.java),
        DeleteFriendCallbackAdapter(callback, Resp::class.java)
    )

    /**
     * Takes no parameters. The callback receives CoupleResp.data as it is, which may be null even
     * when isSuccessful is true, because the adapter does no checking.
     */
    override fun getCouple(callback: RespDataCallback<Couple?>) = get(
        "/couple/query",
        ResponseConverter(CoupleResp::class.java),
        CoupleCallbackAdapter(callback, CoupleResp::class.java)
    )

    /**
     * The list and each entry are nullable and are forwarded without filtering, so callers must
     * handle a null list as well as null elements.
     */
    override fun getFriendList(callback: RespDataCallback<List<Friend?>?>) = get(
        "/friend/share/list",
        ResponseConverter(FriendsResp::class.java),
        FriendListCallbackAdapter(callback, FriendsResp::class.java)
    )

    /**
     * userId is placed directly into the query string as observedId. For example, "42" gives
     * "/location/latest?observedId=42".
     */
    override fun getLatestLocation(
        userId: String,
        callback: RespDataCallback<LatestLocation?>
    ) = get(
        "/location/latest?observedId=$userId",
        ResponseConverter(LatestLocationResp::class.java),
        LatestLocationCallbackAdapter(callback, LatestLocationResp::class.java)
    )

    /**
     * Same shape as getFriendList: a GET with no parameters whose nullable list is passed through
     * untouched.
     */
    override fun getLocationAuthorizedList(callback: RespDataCallback<List<LocationAuthorized?>?>) =
        get(
            "/friend/share/authorized/list",
            ResponseConverter(LocationAuthorizedResp::class.java),
            LocationAuthorizedCallbackAdapter(callback, LocationAuthorizedResp::class.java)
        )

    /**
     * targetUserId, startTime, endTime, the page number (as page) and size become form fields. hashMapOf gives no
     * guarantee about field order, unlike the mapOf used elsewhere.
     */
    override fun getLocationPath(
        userId: String,
        startTime: Long,
        endTime: Long,
        current: Int,
        size: Int,
        callback: RespDataCallback<List<LocationPoint?>?>
    ) = postForm(
        "/location/record/list",
        hashMapOf<String, Any?>(
            Pair("targetUserId", userId),
            Pair("startTime", startTime),
            Pair("endTime", endTime),
            Pair("page", current),
            Pair("size", size)
        ),
        ResponseConverter(LocationPointsResp::class.java),
        LocationPathCallbackAdapter(callback, LocationPointsResp::class.java)
    )

    /**
     * The location is serialized with the base class's gson() into a JSON body. A null callback is
     * allowed, and NotifyLocationCallbackAdapter then drops every result.
     */
    override fun notifyLocationToHalf(
        location: RealtimeLocation,
        callback: RespCallback?
    ) = postJsonBody(
        "/location/notify/current",
        gson().toJson(location),
        ResponseConverter(Resp::class.java),
        NotifyLocationCallbackAdapter(callback, Resp::class.java)
    )

    /**
     * Adapters for data-returning calls follow this shape. The raw response, the parsed result and
     * any failure each go to the wrapped callback, and only the Resp subtype and data type change
     * between adapters.
     */
    class CoupleCallbackAdapter(
        val callback: RespDataCallback<Couple?>,
        responseClass: Class<CoupleResp>
    ) : NetCallback<CoupleResp>(responseClass) {

        // Gives the caller the unparsed retrofit Response, so it can read HTTP status or headers
        // that the parsed CoupleResp does not carry.
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        // Forwards the server's own success flag, code and msg. A response that parsed but reports
        // failure still arrives here, not in onError.
        override fun onSuccess(resp: CoupleResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        // Failures are reported with code -1 and null data. When the message is null, the class
        // name is used instead, so IllegalStateException() gives
        // "java.lang.IllegalStateException".
        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback.onResponse(false, -1, msg, null)
        }
    }

    /**
     * Unlike its neighbours, this uses a block body, so it returns Unit whatever get returns.
     */
    override fun pokeCouple(callback: RespCallback) {
        get(
            "/couple/poke",
            ResponseConverter(Resp::class.java),
            PokeCoupleCallbackAdapter(callback, Resp::class.java)
        )
    }

    /**
     * Answers a bind request. reqUserId identifies the requester, and agree is sent as a Boolean
     * form value.
     */
    override fun replyBindRequest(reqUserId: String, agree: Boolean, callback: RespCallback) =
        postForm(
            "/couple/bind/callback",
            hashMapOf<String, Any?>(Pair("reqUserId", reqUserId), Pair("agree", agree)),
            ResponseConverter(Resp::class.java),
            ReplyBindCallbackAdapter(callback, Resp::class.java)
        )

    /**
     * Counterpart of replyBindRequest for location sharing. It posts observerId and agree to the
     * share callback endpoint.
     */
    override fun replyLocationRequest(
        observerId: String,
        agree: Boolean,
        callback: RespCallback
    ) = postForm(
        "/friend/share/locreqcallback",
        mapOf<String, Any?>(Pair("observerId", observerId), Pair("agree", agree)),
        ResponseConverter(Resp::class.java),
        ReplyLocationCallbackAdapter(callback, Resp::class.java)
    )

    /**
     * Uses the "/location/2/" path and parses the reply as LatestLocationResp, like
     * getLatestLocation. The callback may be null, in which case FriendLocationCallbackAdapter
     * discards the result.
     */
    override fun requestFriendCurrentLocation(
        observedId: String,
        callback: RespDataCallback<LatestLocation?>?
    ) = get(
        "/location/2/req/upload?observedId=$observedId",
        ResponseConverter(LatestLocationResp::class.java),
        FriendLocationCallbackAdapter(callback, LatestLocationResp::class.java)
    )

    /**
     * Posts targetId as a form field. A null callback makes this a call whose outcome is ignored.
     */
    override fun requestHalfUploadLocation(targetId: String, callback: RespCallback?) = postForm(
        "/location/req/upload",
        mapOf<String, Any?>(Pair("targetId", targetId)),
        ResponseConverter(Resp::class.java),
        HalfUploadCallbackAdapter(callback, Resp::class.java)
    )

    /**
     * Posts the username to "/friend/share/add". The request shares this class's RespCallback
     * pattern, with no data returned.
     */
    override fun requestLocateFriend(username: String, callback: RespCallback) = postForm(
        "/friend/share/add",
        mapOf<String, Any?>(Pair("username", username)),
        ResponseConverter(Resp::class.java),
        LocateFriendCallbackAdapter(callback, Resp::class.java)
    )

    /**
     * Sends the Int id as form field "id". This mirrors deleteFriend but targets the couple
     * endpoint.
     */
    override fun unbind(id: Int, callback: RespCallback) = postForm(
        "/couple/unbind",
        mapOf<String, Any?>(Pair("id", id)),
        ResponseConverter(Resp::class.java),
        UnbindCallbackAdapter(callback, Resp::class.java)
    )

    /**
     * Same JSON-body shape as notifyLocationToHalf, but it goes to the "/location/2/" path and
     * uses an adapter that also writes to Logger on every outcome.
     */
    override fun uploadCurrentLocation(
        location: RealtimeLocation,
        callback: RespCallback?
    ) = postJsonBody(
        "/location/2/notify/current",
        gson().toJson(location),
        ResponseConverter(Resp::class.java),
        UploadCurrentLocationCallbackAdapter(callback, Resp::class.java)
    )

    /**
     * The whole list is serialized as one JSON array, so an empty list is sent as "[]" rather than
     * skipped.
     */
    override fun uploadLocationBatch(
        list: List<LocationPoint?>,
        callback: RespCallback?
    ) = postJsonBody(
        "/location/upload/batch",
        gson().toJson(list),
        ResponseConverter(Resp::class.java),
        UploadLocationBatchCallbackAdapter(callback, Resp::class.java)
    )

    /**
     * Adapters for calls without data follow this shape. The three-argument onResponse is used,
     * and a failure becomes false, -1 and a message.
     */
    class BindCallbackAdapter(
        val callback: RespCallback,
        responseClass: Class<Resp>
    ) : NetCallback<Resp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback.onResponse(false, -1, msg)
        }
    }

    /**
     * Same behaviour as BindCallbackAdapter, kept as its own class for the delete call.
     */
    class DeleteFriendCallbackAdapter(
        val callback: RespCallback,
        responseClass: Class<Resp>
    ) : NetCallback<Resp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback.onResponse(false, -1, msg)
        }
    }

    /**
     * Passes FriendsResp.data on as the friend list, with null entries left in place.
     */
    class FriendListCallbackAdapter(
        val callback: RespDataCallback<List<Friend?>?>,
        responseClass: Class<FriendsResp>
    ) : NetCallback<FriendsResp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: FriendsResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            // Same fallback as the other adapters. The explicit String type documents that msg is
            // never null here.
            val msg: String = t.message?:t::class.java.name
            callback.onResponse(false, -1, msg, null)
        }
    }

    /**
     * Used by getLatestLocation. Its callback is non-null, unlike FriendLocationCallbackAdapter,
     * which handles the same response type.
     */
    class LatestLocationCallbackAdapter(
        val callback: RespDataCallback<LatestLocation?>,
        responseClass: Class<LatestLocationResp>
    ) : NetCallback<LatestLocationResp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: LatestLocationResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback.onResponse(false, -1, msg, null)
        }
    }

    /**
     * Forwards the authorized list unchanged. Failures give a null list with code -1.
     */
    class LocationAuthorizedCallbackAdapter(
        val callback: RespDataCallback<List<LocationAuthorized?>?>,
        responseClass: Class<LocationAuthorizedResp>
    ) : NetCallback<LocationAuthorizedResp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: LocationAuthorizedResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback.onResponse(false, -1, msg, null)
        }
    }

    /**
     * The response data is a page object rather than a list, so only its records reach the
     * callback, and the paging fields are dropped.
     */
    class LocationPathCallbackAdapter(
        val callback: RespDataCallback<List<LocationPoint?>?>,
        responseClass: Class<LocationPointsResp>
    ) : NetCallback<LocationPointsResp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: LocationPointsResp) {
            // If data is null, pointPage?.records yields null, and the callback gets a null list
            // with the server's flag and code.
            val pointPage = resp.data
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, pointPage?.records)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback.onResponse(false, -1, msg, null)
        }
    }

    /**
     * Every forward uses ?. because the callback is optional. With null, the response is parsed
     * and then nothing is told.
     */
    class NotifyLocationCallbackAdapter(
        val callback: RespCallback?,
        responseClass: Class<Resp>
    ) : NetCallback<Resp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback?.onResponse(false, -1, msg)
        }
    }

    /**
     * Adapter for pokeCouple, with the same behaviour as the other required-callback adapters.
     */
    class PokeCoupleCallbackAdapter(
        val callback: RespCallback,
        responseClass: Class<Resp>
    ) : NetCallback<Resp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback.onResponse(false, -1, msg)
        }
    }

    /**
     * Adapter for replyBindRequest. Only the flag, code and message come back.
     */
    class ReplyBindCallbackAdapter(
        val callback: RespCallback,
        responseClass: Class<Resp>
    ) : NetCallback<Resp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback.onResponse(false, -1, msg)
        }
    }

    /**
     * Adapter for replyLocationRequest, with the same error mapping of -1 and a message.
     */
    class ReplyLocationCallbackAdapter(
        val callback: RespCallback,
        responseClass: Class<Resp>
    ) : NetCallback<Resp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback.onResponse(false, -1, msg)
        }
    }

    /**
     * Optional-callback version of LatestLocationCallbackAdapter, used by
     * requestFriendCurrentLocation.
     */
    class FriendLocationCallbackAdapter(
        val callback: RespDataCallback<LatestLocation?>?,
        responseClass: Class<LatestLocationResp>
    ) : NetCallback<LatestLocationResp>(responseClass) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: LatestLocationResp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback?.onResponse(false, -1, msg, null)
        }
    }

    /**
     * Adapter for requestHalfUploadLocation. A null callback makes each of its methods do nothing.
     */
    class HalfUploadCallbackAdapter(
        val callback: RespCallback?,
        responseClass: Class<Resp>
    ) : NetCallback<Resp>(responseClass) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback?.onResponse(false, -1, msg)
        }
    }

    /**
     * Adapter for requestLocateFriend.
     */
    class LocateFriendCallbackAdapter(
        val callback: RespCallback,
        responseClass: Class<Resp>
    ) : NetCallback<Resp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback.onResponse(false, -1, msg)
        }
    }

    /**
     * Adapter for unbind.
     */
    class UnbindCallbackAdapter(
        val callback: RespCallback,
        responseClass: Class<Resp>
    ) : NetCallback<Resp>(responseClass) {
        override fun afterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback.onResponse(false, -1, msg)
        }
    }

    /**
     * The only adapter that logs. Each outcome is written to Logger under the tag "MKMP-API", and
     * then the optional callback is told, if there is one.
     */
    class UploadCurrentLocationCallbackAdapter(
        val callback: RespCallback?,
        responseClass: Class<Resp>
    ) : NetCallback<Resp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // Branches on the server's success flag. A parsed response with isSuccessful false is
            // logged at error level with resp.msg appended.
            if (resp.isSuccessful) {
                Logger.d("MKMP-API", "实时位置上报成功")
            } else {
                Logger.e("MKMP-API", "实时位置上报失败：" + resp.msg)
            }
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            // Uses the same message fallback as the callback below, so the log entry and the
            // reported msg match.
            Logger.e("MKMP-API", "实时位置上报失败：" + (t.message ?: t::class.java.name))
            val msg = t.message ?: t::class.java.name
            callback?.onResponse(false, -1, msg)
        }
    }

    /**
     * Adapter for uploadLocationBatch, with an optional callback and no logging, unlike the
     * single-location upload.
     */
    class UploadLocationBatchCallbackAdapter(
        val callback: RespCallback?,
        responseClass: Class<Resp>
    ) : NetCallback<Resp>(responseClass) {

        override fun afterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            val msg = t.message ?: t::class.java.name
            callback?.onResponse(false, -1, msg)
        }
    }
}
