package galbedex.lib.entity

class RecommendAppConfig {
    var apps: List<RecommendApp>? = null
}
