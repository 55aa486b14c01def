/*
 * Exposes a single read-only value of type MessageData.
 */
package unnamed

interface MessageProvider {
    val message: MessageData
}
