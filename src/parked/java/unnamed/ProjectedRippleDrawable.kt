/*
 * Ripple drawable with a black ripple color and, only when hasMask is true, a white color mask.
 * Without a mask, isProjected returns true only while getDirtyBounds is running, so the superclass
 * sees the ripple as projected during that call.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable

internal class ProjectedRippleDrawable (
    val hasMask: Boolean
) : RippleDrawable(
    ColorStateList . valueOf( Color.BLACK ),
    null,
    if ( hasMask ) ColorDrawable ( Color.WHITE ) else null
) {
    var rippleOwner: Color2? = null
    var colorOverride: Int? = null

    var projecting = false

    override fun getDirtyBounds(): Rect {
        if (!hasMask) {
            projecting = true
        }

        // Clears the flag after the superclass call, so isProjected returns false at all other
        // times.
        return super.getDirtyBounds().also {
            projecting = false
        }
    }

    override fun isProjected(): Boolean = projecting
}
