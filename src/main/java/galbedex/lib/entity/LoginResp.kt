package galbedex.lib.entity

/**
 * Envelope whose data is LoginRespData.
 */
class LoginResp : Resp() {
    var data: LoginRespData? = null
}
