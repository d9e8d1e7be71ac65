/*
 * Four nullable string properties, all null until set.
 */
package galbedex.lib.entity

class BaiduCloudApp {
    var type: String? = null
    var appId: String? = null
    var name: String? = null
    var url: String? = null
}
