/*
 * Mutable holder for a token string and its expiration value.
 */
package galbedex.lib.entity

class TokenInfo {

    var token = ""
    var expiration = 0L
}
