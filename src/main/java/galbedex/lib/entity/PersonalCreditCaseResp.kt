package galbedex.lib.entity

/**
 * Envelope whose data is PersonalCreditCaseVO.
 */
class PersonalCreditCaseResp : Resp() {
    var data: PersonalCreditCaseVO? = null
}
