package galbedex.lib.entity

class LatestLocation : LocationPoint() {
    var address: String? = null
}
