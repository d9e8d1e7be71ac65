/*
 * Adds a nullable data property to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is MyPage<CallRecord>.
 */
class CallRecordResp : Resp() {
    var data: MyPage<CallRecord>? = null
}
