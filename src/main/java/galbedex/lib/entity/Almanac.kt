/*
 * Plain data holder; dayOfYear is 0 until it is set.
 */
package galbedex.lib.entity

class Almanac {
    var date: String? = null        // yyyy-MM-dd
    var weekday: String? = null     // 星期
    var animal: String? = null      // 生肖
    var dayOfYear: Int = 0
}
