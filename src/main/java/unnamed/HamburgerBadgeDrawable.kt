package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable

/** The drawer's hamburger icon with a dot in its top corner while [showBadge] is set. */
class HamburgerBadgeDrawable(context: Context) : DrawerArrowDrawable(context) {
    var showBadge: Boolean = false
    var badgePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The icon's edge length in pixels. */
    val size: Float
        get() = intrinsicWidth.toFloat()

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (showBadge) {
            val radius = size * 0.15f
            canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, badgePaint)
        }
    }
}
