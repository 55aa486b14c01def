/*
 * Holds one snapshot of an indirect pointer, pairing its current time, position and pressed flag
 * with their previous values, plus pressure. toString prints every field, including the consumed
 * flag.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId

class IndirectPointerInputChange(val id: PointerId, val uptimeMillis: Long, val position: Offset, val pressed: Boolean, val pressure: Float, val previousUptimeMillis: Long, val previousPosition: Offset, val previousPressed: Boolean) {
    /**
     * This is the only field that can change after construction, and it starts false.
     */
    var isConsumed: Boolean = false

    override fun toString(): String = "IndirectPointerInputChange(" + "id=${id.toString()}, " + "uptimeMillis=$uptimeMillis, " + "position=${position.toString()}, " + "pressed=$pressed, " + "pressure=$pressure, " + "previousUptimeMillis=$previousUptimeMillis, " + "previousPosition=${previousPosition.toString()}, " + "previousPressed=$previousPressed, " + "isConsumed=$isConsumed" + ")"
}
