package galbedex.lib.entity

class PersonalCreditCaseVO {
    var session: String? = null     // 本次查询的会话
    var caseCount: Int = 0          // 失信案件数
    var remaining: Long = 0         // 剩余查询次数
    var queryTime: Long = 0
}
