/*
 * Runs a purchase flow: it loads a goods list, places an order for the checked or given item, and
 * sends the server's OrderData to Alipay, to WeChat app pay, or to an H5 event for the page. It
 * then polls the server for the order status until it gets a final answer. Subclasses choose the
 * offered channels through four abstract flags, but only canUseH5Pay reaches the order request.
 * Progress is shown through LiveData flags, and results through one-shot Event values. WeChat
 * results come back over EventBus, so onCreate must run before a WeChat payment. pendingOrderId,
 * currentOrder, queryCount and retryCount are shared by the order, callback and polling paths.
 */
package com.github.dormedor.pay

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.github.dormedor.entity.WXPayAppOrderResult
import com.github.dormedor.entity.WXPayResult
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import galbedex.lib.MKMP
import galbedex.lib.entity.AliPayResult
import galbedex.lib.entity.Event
import galbedex.lib.entity.Goods
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Subclasses supply the channel flags; the BaseViewModel lifecycle hooks below register and
 * unregister this instance with EventBus.
 */
abstract class AbstractPayViewModel : BaseViewModel() {

    companion object {
        /**
         * Log tag used by every Logger call in this class.
         */
        const val TAG = "PayViewModel"
    }

    /*是否可以使用支付宝支付*/
    abstract fun canUseAliPay(): Boolean

    /*是否可以使用微信支付*/
    abstract fun canUseWeChatPay(): Boolean

    /*是否可以使用微信H5支付*/
    abstract fun canUseH5Pay(): Boolean

    /*是否可以使用余额支付*/
    abstract fun canUseBalance(): Boolean

    /*商品加载中*/
    val goodsLoading = MutableLiveData<Boolean>()
    /*支付中*/
    val payLoading = MutableLiveData<Boolean>()
    /*支付结果查询中*/
    val queryLoading = MutableLiveData<Boolean>()
    /*商品列表*/
    val goods = MutableLiveData<List<Goods>>().apply { value = emptyList() }

    /*待支付订单ID*/
    private var pendingOrderId = ""
    /*当前订单数据*/
    var currentOrder: OrderData? = null

    /*支付完成事件*/
    val paySuccessEvent = MutableLiveData<Event<Unit>>()

    /*订单失败事件*/
    val orderFailEvent = MutableLiveData<Event<Unit>>()

    /**
     * Fired instead of starting an SDK when the order is an H5 WeChat order with a non-empty
     * wapUrl and orderId; currentOrder already holds that order when observers receive it.
     */
    val h5PayEvent = MutableLiveData<Event<Unit>>()

    override fun onCreate(owner: LifecycleOwner) {
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice, for example on a repeated onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Stops onWXPayResult from being delivered to this instance after the owner is gone.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // 反注册 EventBus 事件总线
        EventBus.getDefault().unregister(this)
    }

    // 线程池 用于任务延时、可变数量的线程池
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /*未支付状态的查询次数*/
    private var queryCount: Int = 0
    /*查询失败的重试次数*/
    private var retryCount: Int = 0

    /**
     * 为选中的商品下单并支付
     */
    fun pay(activity: Activity) {
        // Uses the default goodsId of -1, so the checked item in goods is ordered.
        placeOrder(activity)
    }

    /**
     * 调起支付
     */
    fun placeOrder(activity: Activity, goodsId: Int = -1) {
        //检测支付宝SDK是否集成
        try {
            // Only logs when the Alipay SDK class cannot be loaded; the order is still placed
            // either way.
            Class.forName("com.alipay.sdk.app.PayTask")

        } catch (ignore: Throwable) {
            Logger.e(TAG, "未依赖支付宝SDK")
        }

        // -1 means no explicit id; for example, with goods [A unchecked, B checked with id 7],
        // placeOrder(activity) orders 7.
        var curGoodsId = goodsId
        //获取选择的商品ID
        if (curGoodsId == -1) {
            // goods starts as emptyList, so value is non-null unless it is set to null elsewhere;
            // item.id!! throws if the checked item has no id.
            for (item in goods.value!!) {
                if (item.checked) {
                    curGoodsId = item.id!!
                    break
                }
            }
        }
        // Still -1 when the list is empty or nothing is checked, so no request is sent.
        if (curGoodsId == -1) {
            ToastUtils.showShort("支付发起失败")
            return
        }

        // Each new order starts with a fresh polling budget of 10 unpaid polls and 3 retries.
        queryCount = 0
        retryCount = 0

        // Raised for the order request and cleared as soon as the server answers, whatever the
        // result.
        payLoading.value = true
        MKMP.getInstance()
            .api()
            .placeOrder(
                curGoodsId,
                // Positional: supportH5, forceH5, useOriginPrice, testOnly (the wire fields).
                canUseH5Pay(),
                false,
                false,
                false,
                object : RespDataCallback<OrderData> {
                    override fun onResponse(success: Boolean, code: Int, msg: String, resp: OrderData?) {
                        payLoading.value = false
                        if (resp != null) {
                            Logger.d(TAG, "下单响应数据：${MKMP.getInstance().api().gson().toJson(resp)}")
                            dispatchPay(activity, resp)
                        } else {
                            //操作太频繁错误
                            if (msg.contains("操作太")) {
                                // Only a server message containing this phrase is shown as it is;
                                // every other failure shows the generic toast.
                                ToastUtils.showShort(msg)
                            } else {
                                ToastUtils.showShort("支付发起失败")
                            }
                        }
                    }
                })
    }

    /**
     * 调用支付
     */
    private fun dispatchPay(activity: Activity, orderData: OrderData) {
        // Every channel needs both paymentBody and orderId; without them no SDK is started and
        // payLoading is cleared.
        if (TextUtils.isEmpty(orderData.paymentBody) || TextUtils.isEmpty(orderData.orderId)) {
            ToastUtils.showShort("付款失败")
            payLoading.value = false
            return
        }
        // Saved before dispatch so the public payWithWeChat(activity) can replay it;
        // queryPayResult clears it once polling starts.
        currentOrder = orderData
        // Per the branch comments, 0 is Alipay and 1 is WeChat; any other value, including null,
        // ends in the failure toast.
        when (orderData.payMethod) {
            //调用支付宝支付
            0 -> submitAliPay(activity, orderData)

            //调用微信支付
            1 -> {
                // The comparison with true makes a null h5Pay take the app payment path.
                if (orderData.h5Pay == true) {
                    if (orderData.wapUrl.isNullOrEmpty()) {
                        payLoading.value = false
                        ToastUtils.showShort("付款失败")
                        return
                    }
                    if (orderData.orderId.isNullOrEmpty()) {
                        payLoading.value = false
                        ToastUtils.showShort("付款失败")
                        return
                    }
                    //h5支付，交由界面处理
                    h5PayEvent.value = Event(Unit)
                } else {
                    payWithWeChat(activity, orderData)
                }
            }

            else -> {
                ToastUtils.showShort("付款失败")
                payLoading.value = false
            }
        }
    }

    /**
     * 支付宝支付
     */
    private fun submitAliPay(activity: Activity, orderData: OrderData) {

        // payV2 blocks until the Alipay page returns, so it runs on the pooled thread instead of
        // the main thread.
        executor.execute {

            // 构造AlipayTask 对象
            val alipay = PayTask(activity)
            // 调用调起支付接口
            val result = alipay.payV2(orderData.paymentBody!!, true)
            // 处理交易结果
            val aliPayResult = AliPayResult(result)

            // postValue is used because this runs on the executor thread, not the main thread.
            payLoading.postValue(false)

            // A 9000 result is not taken as final; the server is polled to confirm the order.
            when {
                // 判断resultStatus 为9000 则代表支付成功
                TextUtils.equals(aliPayResult.resultStatus, "9000") -> {
                    queryPayResult(orderData.orderId!!) // 轮询订单
                }

                else -> { // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    // 通知服务端取消订单
                    MKMP.getInstance().api().cancelOrder(orderData.orderId!!)

                    // Holds the toast text: 6001 gives the cancelled message, and every other
                    // status gives the generic failure.
                    var resultStatus = ""
                    when (aliPayResult.resultStatus) {
                        "6001" -> {
                            Logger.e(TAG, "订单支付失败，用户取消")
                            resultStatus = "付款已取消"
                        }

                        "6002" -> {
                            Logger.e(TAG, "订单支付失败，网络错误")
                            resultStatus = "付款失败"
                        }

                        "5000" -> {
                            Logger.e(TAG, "订单支付失败，重复请求")
                            resultStatus = "付款失败"
                        }

                        "4000" -> {
                            Logger.e(TAG, "订单支付失败，${aliPayResult.memo}，${aliPayResult.result}")
                            resultStatus = "付款失败"
                        }

                        "其它" -> {
                            Logger.e(TAG, "订单支付失败，其它支付错误")
                            resultStatus = "付款失败"
                        }

                        else -> {
                            Logger.e(TAG, "订单支付失败，未知错误")
                            resultStatus = "付款失败"
                        }
                    }
                    ToastUtils.showShort(resultStatus)
                }
            }
        }
    }

    /**
     * 重新发起当前订单的微信支付（H5 订单重新打开支付页）
     */
    fun payWithWeChat(activity: Activity) {
        // Replays the saved order through dispatchPay; does nothing once queryPayResult has
        // cleared currentOrder.
        val order = currentOrder ?: return
        dispatchPay(activity, order)
    }

    /**
     * 微信支付
     */
    private fun payWithWeChat(activity: Activity, orderData: OrderData) {
        // Set first so the catch block, the sendReq failure path and onWXPayResult can all cancel
        // or poll this order.
        pendingOrderId = orderData.orderId!!

        // Class.forName throws when the app has no packageName.wxapi.WXPayEntryActivity, and
        // parsing can throw on a bad body; both land in the catch block, which cancels the order.
        try {
            //检测微信回调组件是否存在
            Class.forName("${activity.packageName}.wxapi.WXPayEntryActivity")
            // 解析数据
            val payData =
                MKMP.getInstance().api().gson()
                    .fromJson(orderData.paymentBody!!, WXPayAppOrderResult::class.java)
            //更新微信AppId
            updateWxAppId(payData.appId)

            // Built with the appId from the order, after updateWxAppId has stored it in the app
            // config.
            val msgApi: IWXAPI = WXAPIFactory.createWXAPI(activity, payData.appId)

            //调用微信支付
            val request = PayReq()
            request.appId = payData.appId
            request.partnerId = payData.partnerId
            request.prepayId = payData.prepayId
            request.packageValue = payData.packageValue
            request.nonceStr = payData.nonceStr
            request.timeStamp = payData.timeStamp
            request.sign = payData.sign

            // A false result means WeChat did not accept the request; the order is then cancelled
            // and the pending id cleared. On success the outcome arrives later as a WXPayResult
            // event.
            if (msgApi.sendReq(request)) {
                Logger.d(TAG, "微信支付调起成功。原始数据：${orderData.paymentBody}")
            } else {
                //取消订单
                MKMP.getInstance().api().cancelOrder(pendingOrderId)
                payLoading.value = false
                pendingOrderId = ""

                ToastUtils.showShort("付款失败")
                Logger.e(
                    TAG,
                    "微信支付调起失败，原始数据：${orderData.paymentBody}，反序列化后：${
                        MKMP.getInstance().api().gson().toJson(payData)
                    }"
                )
            }
        } catch (e: Exception) {
            //取消订单
            MKMP.getInstance().api().cancelOrder(pendingOrderId)
            pendingOrderId = ""
            payLoading.value = false
            Logger.e(TAG, "微信支付数据解析异常：${e.message}，原始数据：${orderData.paymentBody}")
            ToastUtils.showShort("付款失败")
        }
    }

    /**
     * 处理微信支付结果
     * code : -2  取消支付
     */
    @Subscribe
    fun onWXPayResult(result: WXPayResult) {

        payLoading.value = false
        // Per the doc comment, -2 is a cancel; any other code goes to polling when an order is
        // pending, so the server status decides success.
        if (result.code == -2) {
            //通知服务端取消订单
            MKMP.getInstance().api().cancelOrder(pendingOrderId)
            ToastUtils.showShort("付款已取消")
        } else if (pendingOrderId.isNotEmpty()) {
            // Empty when a cancel, a failure or a finished query already cleared the id, so stray
            // events start no polling.
            queryPayResult(pendingOrderId)
        }
    }

    /**
     * 更新微信的 AppId
     */
    private fun updateWxAppId(appId: String) {
        // Throws if no app config exists; it saves only when the id changed, which avoids a write
        // on every payment.
        val appConfig = AppUtils.getAppConfig()!!
        if (appConfig.wxAppId != appId) {
            appConfig.wxAppId = appId
            AppUtils.saveAppConfig(appConfig)
        }
    }

    /**
     * 查询支付结果
     */
    fun queryPayResult(orderId: String) {

        // After this, payWithWeChat(activity) can no longer replay the order.
        currentOrder = null

        // Posted only when not already true, so repeated polls do not repost; postValue is used
        // because this also runs from executor threads.
        if (queryLoading.value != true) {
            queryLoading.postValue(true)
        }

        MKMP.getInstance().api().queryOrderStatus(
            orderId,
            object : RespDataCallback<String> {
                override fun onResponse(success: Boolean, code: Int, msg: String, status: String?) {
                    // A failed request, a status not listed, or unpaid with queryCount at 10 falls
                    // through to scheduleQueryRetry.
                    if (success) {
                        when {
                            "success" == status -> {
                                // queryLoading stays true until the user info callback clears it;
                                // paySuccessEvent fires only if that refresh succeeds.
                                pendingOrderId = ""
                                //支付成功后，获取用户信息，更新界面数据
                                fetchUserInfo {
                                    paySuccessEvent.value = Event(Unit)
                                    Logger.d(TAG, "支付成功。用户信息：${if (it == null) "{}" else MKMP.getInstance().api().gson().toJson(it)}")
                                }
                                return
                            }

                            "closed" == status -> {
                                pendingOrderId = ""
                                queryLoading.value = false
                                ToastUtils.showShort("支付超时")
                                return
                            }

                            "refund" == status -> {
                                pendingOrderId = ""
                                queryLoading.value = false
                                ToastUtils.showShort("付款已取消")
                                return
                            }

                            "unpaid" == status && queryCount < 10 -> {
                                //暂时未支付，3秒后再次查询支付状态
                                executor.execute {
                                    // The 3-second sleep blocks a pooled thread. queryCount allows
                                    // 10 such re-polls (about 30 s), after which an unpaid status
                                    // counts as a retry.
                                    Thread.sleep(3000)
                                    queryCount++
                                    queryPayResult(orderId)
                                }
                                return
                            }
                        }
                    }
                    // Also reached for "unpaid" once queryCount hits 10. In total that gives 10
                    // polls plus 3 retries, about 13 delayed re-queries before giving up.
                    scheduleQueryRetry(orderId)
                }
            })
    }

    /**
     * 支付结果查询失败，重试或结束查询
     */
    private fun scheduleQueryRetry(orderId: String) {
        // retryCount is shared by failed requests and exhausted unpaid polls; at 3, polling stops
        // and orderFailEvent fires after the user info refresh, whether it succeeds or fails.
        if (retryCount >= 3) {
            pendingOrderId = ""
            queryLoading.value = false
            Logger.e(TAG, "支付结果查询次数已达上限")
            fetchUserInfo {
                orderFailEvent.value = Event(Unit)
            }
            return
        }
        // Runs on the pool so the 3-second wait does not block the caller.
        executor.execute { delayedQueryPayResult(orderId) }
    }

    /**
     * retryCount is incremented after the delay, so the limit check in scheduleQueryRetry sees the
     * new count on the next failure.
     */
    private fun delayedQueryPayResult(orderId: String) {
        Thread.sleep(3000)
        retryCount++
        queryPayResult(orderId)
    }

    /**
     * 加载商品列表
     */
    fun loadGoods(type: Int? = null) {
        // Cleared in the callback whether or not the list arrived.
        goodsLoading.value = true
        MKMP.getInstance().api().getGoodsList(
            object : RespDataCallback<List<Goods>> {
                override fun onResponse(success: Boolean, code: Int, msg: String, list: List<Goods>?) {
                    goodsLoading.value = false
                    // A null or empty response leaves goods unchanged.
                    if (list?.isNotEmpty() == true) {
                        if (type == null) {
                            // The first item is preselected so placeOrder finds a checked id.
                            list[0].checked = true
                            goods.value = list
                        } else {
                            //按类型筛选商品
                            val filtered: MutableList<Goods> = arrayListOf()
                            for (item in list) {
                                // For example, type 2 with items [type 1, type 2 id 5, type 2 id
                                // 8] gives [id 5 checked, id 8].
                                if (item.type == type) {
                                    filtered.add(item)
                                }
                            }
                            // When nothing matches, goods becomes empty and a later placeOrder
                            // shows the failure toast.
                            if (filtered.isNotEmpty()) {
                                filtered[0].checked = true
                            }
                            goods.setValue(filtered)
                        }
                    }
                }
            })
    }

    /**
     * 刷新用户信息（会员状态）
     */
    fun fetchUserInfo() {
        // Only logs the outcome; nothing in this class stores or observes the returned info.
        MKMP.getInstance().api().getUserInfo(
            true,
            object : RespDataCallback<UserInfo> {
                override fun onResponse(success: Boolean, code: Int, msg: String, info: UserInfo?) {
                    Logger.d(TAG, "用户信息刷新：$success，$msg")
                }
            }
        )
    }

    /**
     * 查询用户信息，成功后继续逻辑
     */
    private fun fetchUserInfo(onResult: (UserInfo?) -> Unit) {
        // Clears queryLoading when the call finishes. It then either continues with onResult or
        // fires orderFailEvent on failure, so both the success and give-up paths end here.
        MKMP.getInstance().api()
            .getUserInfo(
                true,
                object : RespDataCallback<UserInfo> {
                    override fun onResponse(success: Boolean, code: Int, msg: String, info: UserInfo?) {
                        queryLoading.value = false
                        if (success) {
                            onResult(info)
                        } else {
                            orderFailEvent.value = Event(Unit)
                        }
                    }
                }
            )
    }
}
