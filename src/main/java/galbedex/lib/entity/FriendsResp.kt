/*
 * Adds a nullable data property to the fields inherited from Resp.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is List<Friend>.
 */
class FriendsResp : Resp() {
    var data: List<Friend>? = null
}
