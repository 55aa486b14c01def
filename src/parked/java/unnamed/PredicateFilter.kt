/*
 * Disposable filter deciding whether a client request and watchface data pair is accepted.
 */
package unnamed

interface PredicateFilter : Disposable {
    fun accepts(request: ClientRequest, data: WatchfaceData): Boolean
}
