/*
 * Character span that draws the text it covers with a shadow of the given offset, blur radius and
 * color.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

class ShadowSpan(
    val dx: Float, val dy: Float,
    val radius: Float, val color: Int
) : CharacterStyle() {

    override fun updateDrawState(paint: TextPaint) {
        paint.setShadowLayer(radius, dx, dy, color)
    }
}
