package galbedex.lib.entity

/**
 * Envelope whose data is RemainingDuration.
 */
class RemainingDurationResp : Resp() {
    var data: RemainingDuration? = null
}
