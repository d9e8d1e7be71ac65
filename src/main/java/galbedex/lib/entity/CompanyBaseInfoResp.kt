/*
 * Adds a nullable data property to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is CompanyBaseInfo.
 */
class CompanyBaseInfoResp : Resp() {
    var data: CompanyBaseInfo? = null
}
