package galbedex.lib.entity

class RecommendApp {
    var name: String? = null
    var icon: String? = null        // 图标地址
    var packageName: String? = null
    var url: String? = null         // 下载或应用市场页面地址
    var description: String? = null
}
