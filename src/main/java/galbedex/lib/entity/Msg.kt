package galbedex.lib.entity

class Msg {
    var id: Int = 0
    var title: String? = null
    var content: String? = null
    var createTime: Long = 0
}
