package galbedex.lib.entity

/**
 * The token is sent back in the "token" header of later requests.
 */
class LoginRespData {
    var token: String = ""
    var userInfo: UserInfo? = null
}
