/*
 * Adds two event callbacks with empty default bodies that implementers may override.
 */
package unnamed

interface NodeEventListener : BaseEventListener {
    fun onLongEvent(ld: Long) {}

    fun onPackedEvent(ld: PackedOffset) {}
}
