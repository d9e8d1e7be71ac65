package galbedex.lib.entity

/**
 * Envelope whose data is Long.
 */
class LongResp : Resp() {
    var data: Long? = null
}
