package unnamed

/**
 * A [SubscribableEvent] that also exposes its start time.
 */
interface SubscribableSource : SubscribableEvent {
    /**
     * Whether this source has any attached subscribers.
     */
    override val hasSubscribers: Boolean

    val startTime: Long

    /**
     * The subscriber is untyped and nullable; implementations decide how to handle null.
     */
    override fun subscribe(subscriber: Any?)

    override fun unsubscribe(subscriber: Any?)
}
