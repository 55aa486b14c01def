/*
 * Sends and observes read events, keyed by a read tag.
 */
package unnamed

interface ReadEventSink {
    fun sendEvent(readTag: String, event: ReadEvent): Unit?
    fun observeEvents(readTag: String): Flow2<ReadEvent>
}
