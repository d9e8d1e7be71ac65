package galbedex.lib.entity

/**
 * Envelope whose data is Int.
 */
class IntResp : Resp() {
    var data: Int? = null
}
