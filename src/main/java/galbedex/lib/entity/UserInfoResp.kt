package galbedex.lib.entity

/**
 * Envelope whose data is UserInfo.
 */
class UserInfoResp : Resp() {
    var data: UserInfo? = null
}
