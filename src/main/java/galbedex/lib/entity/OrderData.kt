package galbedex.lib.entity

/**
 * paymentBody holds the Alipay order string when payMethod is 0, the WeChat app-pay JSON when
 * payMethod is 1 and h5Pay is not true, or the page URL to load when h5Pay is true.
 */
class OrderData {
    var orderId: String? = null     // 订单号
    var paymentBody: String? = null // 支付参数
    var payMethod: Int = -1         // 0：支付宝，1：微信
    var h5Pay: Boolean? = null      // 是否H5支付
    var wapUrl: String? = null      // H5支付的Referer
}
