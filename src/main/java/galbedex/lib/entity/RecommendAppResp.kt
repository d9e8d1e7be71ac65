package galbedex.lib.entity

/**
 * Envelope whose data is RecommendAppConfig.
 */
class RecommendAppResp : Resp() {
    var data: RecommendAppConfig? = null
}
