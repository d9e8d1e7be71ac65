package galbedex.lib.entity

/**
 * Envelope whose data is LatestLocation.
 */
class LatestLocationResp : Resp() {
    var data: LatestLocation? = null
}
