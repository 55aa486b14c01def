/*
 * Data class recording one pointer's state in an input event: its id, time, screen and local
 * positions, pressure, type, hover flag, scroll delta and historical samples.
 */
package unnamed

data class PointerInputEventData(
    val id: PointerId,
    val uptime: Long,
    val positionOnScreen: Offset,
    val position: Offset,
    val down: Boolean,
    val pressure: Float,
    val type: PointerType,
    val activeHover: Boolean,
    val historical: ArrayList<Any?>,
    val scrollDelta: Offset,
    val originalEventPosition: Offset
)
