/*
 * The handled flag belongs to each instance, so every new Event posted to LiveData gives its
 * content out once, however often it is observed.
 */
package galbedex.lib.entity

/**
 * A value handed out once: getContentIfNotHandled returns it the first time, then null.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
