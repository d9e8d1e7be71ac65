/*
 * Mutable holder; bound starts false and the numeric fields start at 0.
 */
package galbedex.lib.entity

/**
 * userId and username name the other side of the binding.
 */
class Couple {
    var id: Int = 0
    var userId: String? = null
    var username: String? = null
    var bound: Boolean = false      // false：等待对方同意
    var createTime: Long = 0
}
