/*
 * A read-only result with an optional label, success flag, duration and message.
 */
package unnamed

interface ResultMessage {

    val label: String?

    val isSuccessful: Boolean

    val duration: TimeSpan

    val message: String
}
