/*
 * Backs draggable anchors with a map from value to position and answers position lookups,
 * nearest-anchor searches and bounds. A missing value or an empty map gives NaN or null.
 */
package unnamed

import kotlin.math.abs

class MapDraggableAnchors<T>(val anchors: Map<T, Float>) : DraggableAnchors<T> {
    override fun positionOf(value: T): Float = anchors[value] ?: Float.NaN

    override fun hasPositionFor(value: T): Boolean = anchors.containsKey(value)

    // Anchors lying on the other side of the position count as infinitely far away
    override fun closestAnchor(position: Float, searchUpwards: Boolean): T? =
        anchors.entries.minByOrNull { (_, anchorPosition) ->
            when {
                // Example: with anchors at 0 and 100 and position 40, an upward search scores 100
                // as 60 and 0 as infinite, so it returns the anchor at 100. Among equal scores the
                // first entry wins.
                searchUpwards -> anchorPosition - position
                else -> position - anchorPosition
            }.let { if (it < 0) Float.POSITIVE_INFINITY else it }
        }?.key

    override fun closestAnchor(position: Float): T? =
        anchors.entries.minByOrNull { (_, anchorPosition) ->
            abs(position - anchorPosition)
        }?.key

    override fun minAnchor(): Float = anchors.values.minOrNull() ?: Float.NaN

    override fun maxAnchor(): Float = anchors.values.maxOrNull() ?: Float.NaN

    /**
     * Equality and hashing depend only on the anchors map.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is MapDraggableAnchors<*> -> false
        else -> anchors == other.anchors
    }

    override fun hashCode(): Int = anchors.hashCode() * 31

    override fun toString(): String = "MapDraggableAnchors($anchors)"
}
