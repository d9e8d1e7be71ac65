package com.github.dormedor.entity

/** 支付结果 */
data class WXPayResult(val code: Int)
