/*
 * Plain record; numeric fields default to 0 and anonymous to false.
 */
package galbedex.lib.entity

class CallRecord {
    var id: Long = 0
    var callee: String? = null      // 被叫号码
    var channelId: String? = null
    var anonymous: Boolean = false
    var duration: Int = 0           // 通话时长，秒
    var time: Long = 0              // 拨打时间
}
