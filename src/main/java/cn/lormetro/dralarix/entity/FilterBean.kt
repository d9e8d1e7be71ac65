/*
 * Holds the list filter's time range, size floor and sort order as mutable fields.
 */
package cn.lormetro.dralarix.entity

/**
 * The list filter: added between startTime and the end of endTime's day (epoch ms), at least
 * size bytes when size > 0, sorted by added time, descending when desc. By default everything up
 * to today, oldest first.
 */
class FilterBean {
    var startTime: Long = 0
    /**
     * Read once, when the filter is built.
     */
    var endTime: Long = System.currentTimeMillis()
    var size: Long = 0
    var desc = false
}
