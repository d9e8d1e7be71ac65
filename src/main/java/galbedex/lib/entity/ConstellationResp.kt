/*
 * Adds a nullable data property to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is Constellation.
 */
class ConstellationResp : Resp() {
    var data: Constellation? = null
}
