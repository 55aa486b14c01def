/*
 * Lets any implementer expose one read-only Message.
 */
package unnamed

interface HasMessage {
    val message: Message
}
