package galbedex.lib.entity

class RealtimeLocation : LocationPoint() {
    var address: String? = null
}
