package galbedex.lib.entity

/**
 * Envelope whose data is MyPage<LocationPoint>.
 */
class LocationPointsResp : Resp() {
    var data: MyPage<LocationPoint>? = null
}
