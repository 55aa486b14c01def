/*
 * Mutable holder for one request's parts; a lateinit field throws if read before it is set.
 */
package unnamed

class RequestState {

    lateinit var request: ro1
    lateinit var content: ContentSource
    lateinit var entry: DispatchQueue.Entry
    lateinit var target: DeliveryTarget
    lateinit var body: Any
    var timeoutMillis: Long = 0
}
