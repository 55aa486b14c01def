/*
 * Declares callbacks for an event's start and end, each receiving its EventData.
 */
package unnamed

interface EventListener2 {
    fun onEventStart(event: EventData)
    fun onEventEnd(event: EventData)
}
