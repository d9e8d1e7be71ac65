/*
 * Base response with a numeric code and message; it counts as successful only when the code equals
 * CODE_OK, 200.
 */
package galbedex.lib.entity

open class Resp {

    var code = 0
    var msg = ""

    val isSuccessful: Boolean
        get() = CODE_OK == code

    fun isTokenExpired(): Boolean {
        return 302 == code
    }

    fun isTokenInvalid(): Boolean {
        return 304 == code
    }

    companion object {

        const val CODE_OK = 200
    }
}
