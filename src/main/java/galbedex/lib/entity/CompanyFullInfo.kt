/*
 * Inherits the base properties and adds four more, all nullable strings.
 */
package galbedex.lib.entity

class CompanyFullInfo : CompanyBaseInfo() {
    var address: String? = null
    var regCapital: String? = null  // 注册资本
    var scope: String? = null       // 经营范围
    var establishDate: String? = null
}
