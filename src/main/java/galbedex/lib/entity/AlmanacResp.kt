/*
 * Adds a nullable data property to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is Almanac.
 */
class AlmanacResp : Resp() {
    var data: Almanac? = null
}
