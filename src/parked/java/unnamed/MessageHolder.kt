/*
 * Holds one Message and offers it through four event and provider interfaces.
 */
package unnamed

open class MessageHolder(override val message: Message) :
    WillDisplayEvent,
    WillDismissEvent,
    MessageProvider,
    DismissEvent
