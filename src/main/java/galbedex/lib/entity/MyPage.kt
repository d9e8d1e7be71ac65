package galbedex.lib.entity

/**
 * One page of a paged list. current counts from 1.
 */
class MyPage<T> {
    var records: List<T>? = null
    var total: Long = 0
    var size: Int = 0
    var current: Int = 0
}
