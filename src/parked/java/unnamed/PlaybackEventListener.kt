/*
 * A listener that receives each Event through onEvent.
 */
package unnamed

interface PlaybackEventListener : EventListener {

    fun onEvent(event: Event)
}
