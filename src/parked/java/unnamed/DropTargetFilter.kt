/*
 * Declares hooks that decide whether a target, or a child under its parent's interest, accepts a
 * starting drag.
 */
package unnamed

interface DropTargetFilter {

    fun onDragStarted(startEvent: DataByteArray): Boolean

    fun onChildDragStarted(parentInterest: DropInterest, startEvent: DataByteArray?): Boolean
}
