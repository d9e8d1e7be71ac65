package galbedex.lib.entity

/**
 * Envelope whose data is String.
 */
class StringResp : Resp() {
    var data: String? = null
}
