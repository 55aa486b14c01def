/*
 * Mutable holder for a result, an error handle and pending handles keyed by value.
 */
package unnamed

class PendingRequest2 {
    var result: Any? = null
    var error: RequestHandle? = null
    val pending: SwissTableMap<Any?, RequestHandle> = mutableSwissTableOf()
}
