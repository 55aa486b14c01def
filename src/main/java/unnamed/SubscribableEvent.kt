/*
 * Contract for an event whose handlers can subscribe, unsubscribe and be detected.
 */
package unnamed

interface SubscribableEvent<THandler> {

    val hasSubscribers: Boolean

    fun subscribe(handler: THandler)

    fun unsubscribe(handler: THandler)
}
