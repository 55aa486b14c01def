/*
 * Continuation that holds getRegisteredSubscribers' locals across suspension; on resume it stores
 * the result, sets the sign bit of label, and calls that function again with itself.
 */
package unnamed

class RegisteredSubscribersContinuation(
    val sessionDependencies: SubscriberDependencies,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    public var key: Any? = null
    public var registry: WatchboxFavorites? = null
    public var subscriberMap: Map<*, *>? = null
    public var entry: Subscriber.Name? = null
    public var iterator: Iterator<*>? = null
    public var subscribers: Map<*, *>? = null
    public var result: Any? = null
    public var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return sessionDependencies.getRegisteredSubscribers(this)
    }
}
