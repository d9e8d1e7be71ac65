/*
 * Adds a nullable data property to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is AppConfig.
 */
class AppConfigResp : Resp() {
    var data: AppConfig? = null
}
