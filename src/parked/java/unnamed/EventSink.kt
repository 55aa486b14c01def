/*
 * Single-method functional interface, so a lambda can act as an event receiver.
 */
package unnamed

fun interface EventSink {
    fun onEvent(event: SinkEvent)
}
