/*
 * Lists session event types, each carrying a fixed number for NumberProvider.
 */
package unnamed

enum class SessionEventType(override val number: Int) : NumberProvider {

    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1)

}
