package galbedex.lib.entity

/**
 * Envelope whose data is MyPage<Msg>.
 */
class MsgResp : Resp() {
    var data: MyPage<Msg>? = null
}
