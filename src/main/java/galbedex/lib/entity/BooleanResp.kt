/*
 * data is a nullable Boolean, so an absent value stays distinct from false.
 */
package galbedex.lib.entity

/**
 * Envelope whose data is Boolean.
 */
class BooleanResp : Resp() {
    var data: Boolean? = null
}
