package galbedex.lib.entity

/**
 * How often, in ms, the location is sampled.
 */
class LocationOption {
    var interval = 60_000L
}
