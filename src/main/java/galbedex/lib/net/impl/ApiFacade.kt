/*
 * Routes every Api call, including the generic get, post and delete requests, to one of eight
 * delegate objects grouped by feature, and also serves as the UrlProvider that each delegate
 * receives in its constructor. Only the base URL is held here. setBaseUrl stores it and url
 * returns it, while initialization, timeouts, JSON handling and query-string building all go
 * through baseApi. Results reach callers only through the callback objects they pass in. Several
 * methods reorder their arguments before forwarding, so each signature must be checked against its
 * delegate.
 */
package galbedex.lib.net.impl

import android.content.Context

import com.github.commons.util.Logger

import com.google.gson.Gson

import galbedex.lib.entity.Almanac
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.CompanyBaseInfo
import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.Constellation
import galbedex.lib.entity.Contact
import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.entity.Goods
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.PersonalCreditCaseVO
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.entity.RecommendAppConfig
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.Api
import galbedex.lib.net.callback.Callback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.net.callback.UrlProvider

import callback.ResultCallback2

import okhttp3.ResponseBody

import retrofit2.Converter

/**
 * Holds no request logic of its own, so a behaviour change usually belongs in the delegate that a
 * method forwards to, not here.
 */
class ApiFacade : Api, UrlProvider {

    /**
     * Declared before the delegates so that it is already initialized when `this` is handed to
     * their constructors. Kotlin runs property initializers in declaration order, so moving this
     * below them would leave it unset while they are built.
     */
    private var baseUrl = ""

    /**
     * Receives initialize, setCallTimeout, gson, toGetParams and every generic HTTP overload. It
     * is the only delegate whose results this class reads itself, namely the Boolean from
     * initialize.
     */
    private val baseApi = BaseApiImpl(this)

    /**
     * Receives account, login, message, order, feedback and tried-times calls. It does not receive
     * getRecommendApps, which goes to recommendApi.
     */
    private val accountApi = GeneralApiImpl(this)

    /**
     * Receives only getAlmanac and getConstellation.
     */
    private val toolsApi = CalendarApiImpl(this)

    /**
     * Receives the couple, friend, binding and location methods, including the calls that upload,
     * request, reply to and authorize locations.
     */
    private val friendApi = LocationApiImpl(this)

    private val recommendApi = RecommendAppApiImpl(this)

    private val callApi = CallApiImpl(this)

    /**
     * Receives the four vibrate start, stop and notify calls, each with an optional callback.
     */
    private val vibrateApi = PhoneVibrateApiImpl(this)

    private val creditApi = CreditQueryApiImpl(this)

    /**
     * A failed initialization is only logged under the "MKMP-API" tag. Nothing is thrown or
     * returned, so callers carry on and cannot tell success from failure except through the log.
     */
    override fun initialize(context: Context, key: String) {
        if (baseApi.initialize(context, key)) {
            Logger.d("MKMP-API", "API模块初始化成功")
        } else {
            Logger.e("MKMP-API", "API模块初始化失败")
        }
    }

    /**
     * Stores the URL as given, with no check or normalization, and the url property returns the
     * stored string unchanged on later reads.
     */
    override fun setBaseUrl(url: String) {
        baseUrl = url
    }

    /**
     * Only baseApi receives the timeout. The units and the handling of zero or negative values are
     * left to it.
     */
    override fun setCallTimeout(seconds: Int) {
        baseApi.setCallTimeout(seconds)
    }

    /**
     * Satisfies UrlProvider with a getter, so each read returns the latest value from setBaseUrl
     * and not a copy taken at construction.
     */
    override val url: String get() = baseUrl

    override fun gson(): Gson = baseApi.gson()

    override fun toGetParams(params: Map<String, *>): String {
        return baseApi.toGetParams(params)
    }

    /**
     * The generic overloads pass a caller-supplied converter for turning the response body into T,
     * and deliver the result through ResultCallback2, while the feature methods below use the
     * response callback types instead.
     */
    override fun <T> get(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResultCallback2<T>,
    ) {
        baseApi.get(path, params, converter, callback)
    }

    override fun <T> get(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ResultCallback2<T>
    ) {
        baseApi.get(path, converter, callback)
    }

    override fun <T> post(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ResultCallback2<T>
    ) {
        baseApi.post(path, converter, callback)
    }

    override fun <T> postForm(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResultCallback2<T>,
    ) {
        baseApi.postForm(path, params, converter, callback)
    }

    override fun <T> postJsonBody(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: ResultCallback2<T>,
    ) {
        baseApi.postJsonBody(path, body, converter, callback)
    }

    /**
     * Kotlin picks among the three delete overloads by their argument types: a parameter map here,
     * nothing in the next, and a raw body string in the last.
     */
    override fun <T> delete(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResultCallback2<T>
    ) {
        baseApi.delete(path, params, converter, callback)
    }

    override fun <T> delete(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ResultCallback2<T>
    ) {
        baseApi.delete(path, converter, callback)
    }

    override fun <T> delete(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: ResultCallback2<T>
    ) {
        baseApi.delete(path, body, converter, callback)
    }

    override fun isVerifyCodeRequired(
        username: String,
        callback: RespDataCallback<Boolean>,
    ) {
        accountApi.isVerifyCodeRequired(username, callback)
    }

    override fun isUserExists(username: String, callback: RespCallback) {
        accountApi.isUserExists(username, callback)
    }

    override fun register(username: String, password: String, callback: RespCallback) {
        accountApi.register(username, password, callback)
    }

    /**
     * Calls the overload below without supportAnotherDevice. Whatever default applies is chosen
     * inside accountApi.
     */
    override fun loginByPassword(
        username: String,
        password: String,
        callback: RespDataCallback<LoginRespData>?,
    ) {
        accountApi.loginByPassword(username, password, callback)
    }

    /**
     * The extra flag is forwarded unchanged, and a null callback is passed through as-is.
     */
    override fun loginByPassword(
        username: String,
        password: String,
        supportAnotherDevice: Boolean,
        callback: RespDataCallback<LoginRespData>?,
    ) {
        accountApi.loginByPassword(username, password, supportAnotherDevice, callback)
    }

    override fun loginByCode(
        username: String,
        code: String,
        callback: RespDataCallback<LoginRespData>?,
    ) {
        accountApi.loginByCode(username, code, callback)
    }

    override fun loginByToken(callback: ResultCallback) {
        accountApi.loginByToken(callback)
    }

    override fun logout(callback: RespCallback?) {
        accountApi.logout(callback)
    }

    /**
     * The delegate receives the password before the code, the reverse of this method's parameter
     * order. Two Strings swapped here would still compile.
     */
    override fun resetPasswordByCode(
        username: String,
        code: String,
        password: String,
        callback: RespCallback,
    ) {
        accountApi.resetPasswordByCode(username, password, code, callback)
    }

    override fun changePassword(
        username: String,
        oldPassword: String,
        newPassword: String,
        callback: RespCallback,
    ) {
        accountApi.changePassword(username, oldPassword, newPassword, callback)
    }

    /**
     * refreshFromRemote is passed straight through. Whether a cached value is used is decided in
     * accountApi.
     */
    override fun getUserInfo(refreshFromRemote: Boolean, callback: RespDataCallback<UserInfo>) {
        accountApi.getUserInfo(refreshFromRemote, callback)
    }

    override fun getAppInfo(callback: RespDataCallback<AppInfo>?) {
        accountApi.getAppInfo(callback)
    }

    override fun getAppConfig(refreshFromRemote: Boolean, callback: Callback?) {
        accountApi.getAppConfig(refreshFromRemote, callback)
    }

    /**
     * This is the only method that goes to recommendApi.
     */
    override fun getRecommendApps(callback: RespDataCallback<RecommendAppConfig>) {
        recommendApi.getRecommendApps(callback)
    }

    override fun submitFeedback(content: String, callback: ResultCallback) {
        accountApi.submitFeedback(content, callback)
    }

    /**
     * forceRequest and the nullable callback are forwarded unchanged.
     */
    override fun checkTokenExpires(forceRequest: Boolean, callback: ResultCallback?) {
        accountApi.checkTokenExpires(forceRequest, callback)
    }

    override fun deleteAccount(callback: RespCallback?) {
        accountApi.deleteAccount(callback)
    }

    override fun queryBaiduCloudAppInfo(
        type: String,
        callback: RespDataCallback<BaiduCloudApp>,
    ) {
        accountApi.queryBaiduCloudAppInfo(type, callback)
    }

    override fun getUnreadMessages(
        page: Int,
        size: Int,
        callback: RespDataCallback<List<Msg>>,
    ) {
        accountApi.getUnreadMessages(page, size, callback)
    }

    override fun markMessageRead(messageId: Int, callback: RespCallback?) {
        accountApi.markMessageRead(messageId, callback)
    }

    /**
     * Overloads the single-id form above. Kotlin selects this one for a List<Int>, and both go to
     * the matching overload on accountApi.
     */
    override fun markMessageRead(
        ids: List<Int>,
        callback: RespCallback?,
    ) {
        accountApi.markMessageRead(ids, callback)
    }

    override fun getGoodsList(callback: RespDataCallback<List<Goods>>) {
        accountApi.getGoodsList(callback)
    }

    /**
     * All four Boolean flags go to the delegate in the same order. Because they share one type, a
     * swap would still compile, so their order must stay aligned with accountApi.
     */
    override fun placeOrder(
        goodsId: Int,
        useCoupon: Boolean,
        useBalance: Boolean,
        isInvoiceToDeputyAccount: Boolean,
        isSjyj: Boolean,
        callback: RespDataCallback<OrderData>,
    ) {
        accountApi.placeOrder(
            goodsId,
            useCoupon,
            useBalance,
            isInvoiceToDeputyAccount,
            isSjyj,
            callback,
        )
    }

    override fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>) {
        accountApi.queryOrderStatus(orderId, callback)
    }

    /**
     * Takes no callback, so the caller gets no result or error for the cancellation.
     */
    override fun cancelOrder(orderId: String) {
        accountApi.cancelOrder(orderId)
    }

    override fun increaseTriedTimes(type: Int, callback: RespCallback?) {
        accountApi.increaseTriedTimes(type, callback)
    }

    override fun queryTriedTimes(type: Int, callback: RespDataCallback<Int>) {
        accountApi.queryTriedTimes(type, callback)
    }

    override fun pokeCouple(callback: RespCallback) {
        friendApi.pokeCouple(callback)
    }

    override fun requestFriendCurrentLocation(
        observedId: String,
        callback: RespDataCallback<LatestLocation>?,
    ) {
        friendApi.requestFriendCurrentLocation(observedId, callback)
    }

    override fun getLatestLocation(userId: String, callback: RespDataCallback<LatestLocation>) {
        friendApi.getLatestLocation(userId, callback)
    }

    /**
     * The delegate receives currentSequence before limit, the reverse of this method's order. For
     * example, a call with limit 50 and currentSequence 2 reaches friendApi as (…, 2, 50,
     * callback). Both are Int, so a mismatch would still compile.
     */
    override fun getLocationPath(
        userId: String,
        startTime: Long,
        endTime: Long,
        limit: Int,
        currentSequence: Int,
        callback: RespDataCallback<List<LocationPoint>>,
    ) {
        friendApi.getLocationPath(userId, startTime, endTime, currentSequence, limit, callback)
    }

    override fun uploadLocationBatch(
        list: List<LocationPoint>,
        callback: RespCallback?,
    ) {
        friendApi.uploadLocationBatch(list, callback)
    }

    /**
     * Forwards only a target id. Location data itself goes through notifyLocationToHalf and
     * uploadCurrentLocation below.
     */
    override fun requestHalfUploadLocation(targetId: String, callback: RespCallback?) {
        friendApi.requestHalfUploadLocation(targetId, callback)
    }

    override fun notifyLocationToHalf(
        location: RealtimeLocation,
        callback: RespCallback?,
    ) {
        friendApi.notifyLocationToHalf(location, callback)
    }

    override fun uploadCurrentLocation(location: RealtimeLocation, callback: RespCallback?) {
        friendApi.uploadCurrentLocation(location, callback)
    }

    override fun requestLocateFriend(username: String, callback: RespCallback) {
        friendApi.requestLocateFriend(username, callback)
    }

    override fun getCouple(callback: RespDataCallback<Couple>) {
        friendApi.getCouple(callback)
    }

    override fun bind(username: String, callback: RespCallback) {
        friendApi.bind(username, callback)
    }

    /**
     * agree carries the answer to a pending bind request, keyed by the requesting user's id.
     */
    override fun replyBindRequest(reqUserId: String, agree: Boolean, callback: RespCallback) {
        friendApi.replyBindRequest(reqUserId, agree, callback)
    }

    override fun unbind(friendId: Int, callback: RespCallback) {
        friendApi.unbind(friendId, callback)
    }

    /**
     * Like replyBindRequest, this sends the answer for one observer id, and
     * getLocationAuthorizedList reads the resulting entries from the same delegate.
     */
    override fun replyLocationRequest(
        observerId: String,
        agree: Boolean,
        callback: RespCallback,
    ) {
        friendApi.replyLocationRequest(observerId, agree, callback)
    }

    override fun getLocationAuthorizedList(callback: RespDataCallback<List<LocationAuthorized>>) {
        friendApi.getLocationAuthorizedList(callback)
    }

    override fun getFriendList(callback: RespDataCallback<List<Friend>>) {
        friendApi.getFriendList(callback)
    }

    override fun deleteFriend(friendId: Int, callback: RespCallback) {
        friendApi.deleteFriend(friendId, callback)
    }

    /**
     * duration and uid are both Int, and they are forwarded in this same order.
     */
    override fun startVibrate(duration: Int, uid: Int, callback: RespCallback?) {
        vibrateApi.startVibrate(duration, uid, callback)
    }

    override fun notifyVibrateRunning(callback: RespCallback?) {
        vibrateApi.notifyVibrateRunning(callback)
    }

    override fun stopVibrate(callback: RespCallback?) {
        vibrateApi.stopVibrate(callback)
    }

    override fun notifyVibrateStopped(callback: RespCallback?) {
        vibrateApi.notifyVibrateStopped(callback)
    }

    override fun askIfCanCall(phone: String, callback: RespCallback) {
        callApi.askIfCanCall(phone, callback)
    }

    /**
     * Returns nothing and takes no callback, and channelId may be null. This is one of three call
     * notifications here, with notifyRefuseAnswerCall and notifyEnd, whose outcome the caller
     * never sees.
     */
    override fun notifyIfCanCall(
        fromUserId: String,
        call: Boolean,
        channelId: String?,
    ) {
        callApi.notifyIfCanCall(fromUserId, call, channelId)
    }

    /**
     * channelId must be non-null here, unlike in notifyIfCanCall, and the same channel string is
     * what notifyRefuseAnswerCall, notifyEnd and getPanoTokenInfo take.
     */
    override fun dial(
        phone: String,
        isVideo: Boolean,
        channelId: String,
        callback: RespCallback,
    ) {
        callApi.dial(phone, isVideo, channelId, callback)
    }

    override fun notifyRefuseAnswerCall(targetUserId: String, channelId: String) {
        callApi.notifyRefuseAnswerCall(targetUserId, channelId)
    }

    /**
     * duration is forwarded as an Int, and any unit for it is set by callApi.
     */
    override fun notifyEnd(channelId: String, duration: Int) {
        callApi.notifyEnd(channelId, duration)
    }

    override fun getRemainingDuration(callback: RespDataCallback<RemainingDuration>) {
        callApi.getRemainingDuration(callback)
    }

    /**
     * Page and size are forwarded unchanged, and results come back wrapped in MyPage, while
     * getUnreadMessages returns a plain List for the same kind of arguments.
     */
    override fun getCallRecords(
        page: Int,
        size: Int,
        callback: RespDataCallback<MyPage<CallRecord>>,
    ) {
        callApi.getCallRecords(page, size, callback)
    }

    override fun getCallContactList(callback: RespDataCallback<List<Contact>>) {
        callApi.getCallContactList(callback)
    }

    /**
     * The delegate receives the name before the phone, the reverse of this method's order. Both
     * are Strings, so a swap would still compile.
     */
    override fun addCallContact(
        phone: String,
        name: String,
        callback: RespCallback,
    ) {
        callApi.addCallContact(name, phone, callback)
    }

    override fun deleteCallContact(id: Int, callback: RespCallback) {
        callApi.deleteCallContact(id, callback)
    }

    override fun getPanoTokenInfo(
        channelId: String,
        callback: RespDataCallback<PanoTokenInfo>,
    ) {
        callApi.getPanoTokenInfo(channelId, callback)
    }

    /**
     * The identity card number, phone and name are passed to creditApi in its parameter order.
     */
    override fun queryPersonalCredit(
        name: String,
        idCard: String,
        phone: String,
        callback: RespDataCallback<PersonalCreditCaseVO>,
    ) {
        creditApi.queryPersonalCredit(idCard, phone, name, callback)
    }

    /**
     * The count comes back as a Long through the callback.
     */
    override fun getPersonalCreditAvailableTimes(callback: RespDataCallback<Long>) {
        creditApi.getPersonalCreditAvailableTimes(callback)
    }

    /**
     * Takes only a session string and no callback, so completion is not confirmed to the caller.
     */
    override fun completePersonalCreditQuery(session: String) {
        creditApi.completePersonalCreditQuery(session)
    }

    /**
     * The base and full company queries take the same keyword and differ only in the delegate
     * method and result type.
     */
    override fun queryCompanyBaseInfo(
        keyword: String,
        callback: RespDataCallback<CompanyBaseInfo>,
    ) {
        creditApi.queryCompanyBaseInfo(keyword, callback)
    }

    override fun queryCompanyFullInfo(keyword: String, callback: RespDataCallback<CompanyFullInfo>) {
        creditApi.queryCompanyFullInfo(keyword, callback)
    }

    override fun getAlmanac(date: String, callback: RespDataCallback<Almanac>) {
        toolsApi.getAlmanac(date, callback)
    }

    /**
     * date and name are forwarded in the same order to toolsApi.
     */
    override fun getConstellation(
        date: String,
        name: String,
        callback: RespDataCallback<Constellation>,
    ) {
        toolsApi.getConstellation(date, name, callback)
    }

}
