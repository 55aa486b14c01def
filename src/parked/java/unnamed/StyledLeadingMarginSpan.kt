/*
 * A text leading-margin span that works out integer margin values at construction. When drawing,
 * it sets up the given Paint from drawStyle and alpha, draws through an Mb0 built from the span's
 * values, and then restores the paint's alpha and style. Drawing happens only on the line where
 * the span starts, so text that spans several lines is drawn once. getLeadingMargin reserves space
 * only when the computed width comes out negative.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class StyledLeadingMarginSpan(
    val brush: uU,
    val offsetX: Float,
    val offsetY: Float,
    marginStartPx: Float,
    val alpha: Float,
    val drawStyle: Kq0,
    val density: Hk0,
    marginWidthPx: Float
) : LeadingMarginSpan {
    val marginStart: Int
    val marginWidth: Int

    init {
        // The start combines offsetX with marginStartPx through vF1.b, and the width is vF1.b of
        // marginWidthPx minus that start, so the width can be negative.
        this.marginStart = vF1.b(offsetX + marginStartPx)
        this.marginWidth = vF1.b(marginWidthPx) - this.marginStart
    }

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (canvas == null) return
        // This is the middle of the line box, for example top 10 and bottom 30 give 20.0.
        val centerY = (top + bottom) / 2.0f
        var startX = x - this.marginStart
        // Clamped so the drawing never starts left of x = 0.
        if (startX < 0) {
            startX = 0
        }
        val spanned = text as Spanned
        // The text must be Spanned. The method returns on every line after the span's first one,
        // and also when paint is null.
        if (spanned.getSpanStart(this) != start || paint == null) return

        val originalStyle = paint.getStyle()
        val ds = this.drawStyle
        // jH0.a selects FILL and HU2 supplies stroke settings, and any other draw style throws.
        if (ds == jH0.a) {
            paint.setStyle(android.graphics.Paint.Style.FILL)
        } else if (ds is HU2) {
            paint.setStyle(android.graphics.Paint.Style.STROKE)
            paint.setStrokeWidth(ds.a)
            paint.setStrokeMiter(ds.b)
            val cap = ds.c
            // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE, and any other code falls back to
            // BUTT, just as join codes fall back to MITER.
            paint.setStrokeCap(
                if (cap == 0) android.graphics.Paint.Cap.BUTT
                else if (cap == 1) android.graphics.Paint.Cap.ROUND
                else if (cap == 2) android.graphics.Paint.Cap.SQUARE
                else android.graphics.Paint.Cap.BUTT
            )
            val join = ds.d
            paint.setStrokeJoin(
                if (join == 0) android.graphics.Paint.Join.MITER
                else if (join == 1) android.graphics.Paint.Join.ROUND
                else if (join == 2) android.graphics.Paint.Join.BEVEL
                else android.graphics.Paint.Join.MITER
            )
            paint.setPathEffect(null)
        } else {
            throw NoWhenBranchMatchedException()
        }

        // offsetX goes into the high 32 bits and offsetY into the low 32 bits of one long.
        val present = Mb0(this, (java.lang.Float.floatToRawIntBits(offsetX).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(offsetY).toLong() and 0xFFFFFFFFL), dir, canvas, paint, startX, centerY)

        // -1 marks an alpha that was not changed, because getAlpha only returns values from 0 to
        // 255.
        var originalAlpha = -1
        if (!alpha.isNaN()) {
            originalAlpha = paint.getAlpha()
            // For example alpha 0.5 gives 127.5, and rint turns that into 128, while a NaN alpha
            // leaves the paint's alpha unchanged.
            paint.setAlpha(java.lang.Math.rint((alpha * 255.0f).toDouble()).toInt())
        }

        present()

        if (originalAlpha != -1) {
            paint.setAlpha(originalAlpha)
        }
        paint.setStyle(originalStyle)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        val w = this.marginWidth
        // For example a marginWidth of -12 reserves 12 pixels, while a width of 0 or more reserves
        // none.
        return if (w >= 0) 0 else java.lang.Math.abs(w)
    }
}
