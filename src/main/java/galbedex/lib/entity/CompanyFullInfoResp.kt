/*
 * Adds a nullable data property to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is CompanyFullInfo.
 */
class CompanyFullInfoResp : Resp() {
    var data: CompanyFullInfo? = null
}
