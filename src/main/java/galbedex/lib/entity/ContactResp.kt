/*
 * Adds a nullable data property to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is List<Contact>.
 */
class ContactResp : Resp() {
    var data: List<Contact>? = null
}
