/*
 * Mutable settings holder. showTrial is a nullable Boolean, so an absent value stays null rather
 * than false, while the other flags default to false.
 */
package galbedex.lib.entity

/**
 * App configuration from the server. Every property has a default so Gson can build it with the
 * no-arg constructor.
 */
class AppConfig {
    var useVerifyCode: Boolean = false  // 是否使用验证码登录
    var showTrial: Boolean? = null      // 是否提供激励视频试用
    var wxAppId: String = ""            // 微信AppId
    var charge: Boolean = false         // 是否收费模式
    var agreementUrl: String = ""       // 用户协议地址
    var policyUrl: String = ""          // 隐私政策地址
}
