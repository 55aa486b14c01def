/*
 * Callback taking one EventData; as a fun interface, it accepts lambdas.
 */
package unnamed

fun interface EventListener {
    fun onEvent(eventData: EventData)
}
