package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable

/**
 * A [RippleDrawable] that reports itself as projected while [getDirtyBounds] runs for a drawable
 * without background.
 *
 * @param hasBackground whether a white content drawable is set.
 */
class BoundedRippleDrawable(val hasBackground: Boolean) : RippleDrawable(
    ColorStateList.valueOf(Color.BLACK),
    null,
    if (hasBackground) ColorDrawable(Color.WHITE) else null,
) {

    var color: RippleColor? = null

    var radius: Int? = null

    /**
     * Set during [getDirtyBounds] when there is no background; [isProjected] returns this value.
     */
    var projecting = false

    override fun isProjected(): Boolean = projecting

    /**
     * projecting is true only while super.getDirtyBounds runs, so isProjected reports a projected
     * ripple just for that calculation.
     */
    override fun getDirtyBounds(): Rect {
        if (!hasBackground) {
            projecting = true
        }
        val bounds = super.getDirtyBounds()
        projecting = false
        return bounds
    }
}
