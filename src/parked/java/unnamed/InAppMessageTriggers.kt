package unnamed

/**
 * Represents an object that can have listeners added (subscribed) and removed (unsubscribed)
 */
interface InAppMessageTriggers : SubscriberRegistry{
    /**
     * Evaluates the triggers of the given in-app message.
     */
    fun evaluateMessageTriggers(inAppMessage: InAppMessage): Boolean

    override val hasSubscribers: Boolean

    fun isTriggerOnMessage(inAppMessage: InAppMessage, filters: Collection<String>): Boolean

    fun messageHasOnlyDynamicTriggers(inAppMessage: InAppMessage): Boolean

    /**
     * subscribe and unsubscribe accept Any, so the listener type is not checked at compile time.
     */
    override fun subscribe(listener: Any)
    override fun unsubscribe(listener: Any)
}
