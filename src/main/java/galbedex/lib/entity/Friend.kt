/*
 * Mutable holder; authorized starts false, and id and createTime start at 0.
 */
package galbedex.lib.entity

/**
 * A user whose location the current user asked to see.
 */
class Friend {
    var id: Int = 0
    var userId: String? = null
    var username: String? = null
    var authorized: Boolean = false // 对方是否已同意
    var createTime: Long = 0
}
