package galbedex.lib.entity

/**
 * Envelope whose data is OrderData.
 */
class OrderResp : Resp() {
    var data: OrderData? = null
}
