package galbedex.lib.entity

class PanoTokenInfo {
    var channelId: String? = null
    var userId: String? = null
    var token: String? = null
    var expireTime: Long = 0
}
