package galbedex.lib.entity

class UserInfo {
    var id: Long = 0
    var username: String? = null    // 用户名（手机号）
    var vip: Boolean = false        // 是否会员
    var vipExpireTime: Long = 0     // 会员到期时间，毫秒
}
