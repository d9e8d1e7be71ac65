/*
 * Adds a nullable data property to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is AppInfo.
 */
class AppInfoResp : Resp() {
    var data: AppInfo? = null
}
