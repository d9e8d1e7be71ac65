package galbedex.lib.entity

/**
 * Envelope whose data is List<LocationAuthorized>.
 */
class LocationAuthorizedResp : Resp() {
    var data: List<LocationAuthorized>? = null
}
