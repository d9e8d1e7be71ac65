/*
 * Holder with a single mutable property, apiKey, typed as a non-null String.
 */
package galbedex.lib.entity

/**
 * Start options: the API key the native library is initialised with.
 */
class InitOption {
    var apiKey = ""
}
