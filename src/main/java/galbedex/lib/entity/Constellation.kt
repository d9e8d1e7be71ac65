/*
 * Four nullable string properties, all null until set.
 */
package galbedex.lib.entity

class Constellation {
    var name: String? = null        // 星座名称
    var date: String? = null
    var dateRange: String? = null   // 如 3.21-4.19
    var element: String? = null     // 火、土、风、水
}
