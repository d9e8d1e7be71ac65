/*
 * Mutable location sample whose equality and hash use only time, so points with equal timestamps
 * collapse into one in sets and maps.
 */
package galbedex.lib.entity

open class LocationPoint {

    var accuracy = 0f
    var speed = 0f
    var lat = .0
    var lng = .0
    var id = 0L
    var time = 0L
    var userId = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationPoint) return false
        return time == other.time
    }

    override fun hashCode(): Int {
        return time.hashCode()
    }
}
