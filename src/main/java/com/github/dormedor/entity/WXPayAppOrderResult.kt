/*
 * Mutable holder for app-payment order parameters; appId starts as a non-null String and every
 * other property starts null.
 */
package com.github.dormedor.entity

/** 微信 App 支付下单参数（订单的 paymentBody），字段原样填入 PayReq */
class WXPayAppOrderResult {
    var appId: String = ""
    var partnerId: String? = null
    var prepayId: String? = null
    var packageValue: String? = null
    var nonceStr: String? = null
    var timeStamp: String? = null
    var sign: String? = null
}
