/*
 * Adds a nullable data property to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is BaiduCloudApp.
 */
class BaiduCloudAppResp : Resp() {
    var data: BaiduCloudApp? = null
}
