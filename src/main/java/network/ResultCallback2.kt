package network

/**
 * Same type as callback.ResultCallback2, under the package name some callers import.
 */
typealias ResultCallback2<T> = callback.ResultCallback2<T>
