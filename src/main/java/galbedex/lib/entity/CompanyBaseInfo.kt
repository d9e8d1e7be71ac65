/*
 * Open so that CompanyFullInfo can extend it with more properties.
 */
package galbedex.lib.entity

open class CompanyBaseInfo {
    var name: String? = null
    var creditCode: String? = null  // 统一社会信用代码
    var legalPerson: String? = null
    var status: String? = null      // 经营状态
}
