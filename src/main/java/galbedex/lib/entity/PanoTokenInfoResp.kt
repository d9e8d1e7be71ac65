package galbedex.lib.entity

/**
 * Envelope whose data is PanoTokenInfo.
 */
class PanoTokenInfoResp : Resp() {
    var data: PanoTokenInfo? = null
}
