/*
 * Adds a nullable list of Goods to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is List<Goods>.
 */
class GoodsResp : Resp() {
    var data: List<Goods>? = null
}
