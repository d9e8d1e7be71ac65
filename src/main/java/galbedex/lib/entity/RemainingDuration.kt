package galbedex.lib.entity

class RemainingDuration {
    var minutes: Int = 0            // 剩余通话分钟数
    var seconds: Long = 0           // 剩余通话秒数
}
