/*
 * Immutable wrapper around one log string, with value-based equality.
 */
package galbedex.lib.entity

data class LogEvent(val log: String)
