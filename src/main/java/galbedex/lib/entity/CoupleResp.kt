/*
 * Adds a nullable data property to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is Couple.
 */
class CoupleResp : Resp() {
    var data: Couple? = null
}
