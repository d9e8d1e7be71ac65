package galbedex.lib.entity

/**
 * A user who asked to see the current user's location.
 */
class LocationAuthorized {
    var id: Int = 0
    var userId: String? = null
    var username: String? = null
    var authorized: Boolean = false
    var createTime: Long = 0
}
