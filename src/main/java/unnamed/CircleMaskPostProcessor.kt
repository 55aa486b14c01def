/*
 * Masks whatever the canvas already holds to a circle. onPostProcess paints a white filled circle
 * into an alpha-only bitmap sized by maskBounds. It then draws that mask over the whole canvas
 * with DST_IN, so existing pixels keep their alpha only where the mask is opaque. TRANSLUCENT is
 * returned because the corners become transparent.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.PostProcessor
import android.graphics.Rect

/**
 * A PostProcessor for masking a bitmap to a circle.
 */
class CircleMaskPostProcessor : PostProcessor {
    val maskBounds: Rect = MASK_BOUNDS

    override fun onPostProcess(canvas: Canvas): Int {
        val maskBitmap = Bitmap.createBitmap(
            maskBounds.width(),
            maskBounds.height(),
            Bitmap.Config.ALPHA_8
        )
        val maskCanvas = Canvas(maskBitmap)
        val maskPaint = Paint()

        maskCanvas.drawARGB(0, 0, 0, 0)
        maskPaint.color = Color.WHITE
        maskPaint.alpha = 255

        // With the default 480x480 mask the circle is centred at (240, 240) with radius 240, so it
        // touches all four edges.
        maskCanvas.drawCircle(
            maskCanvas.width * 0.5f, maskCanvas.height * 0.5f,
            maskCanvas.width * 0.5f, maskPaint
        )

        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        val rectSrc = Rect(0, 0, maskBitmap.width, maskBitmap.height)
        // The mask is stretched to the full canvas, so a non-square canvas gets an ellipse instead
        // of a circle.
        val rectDst = Rect(
            0, 0, canvas.width, canvas.height
        )

        canvas.drawBitmap(maskBitmap, rectSrc, rectDst, paint)

        return PixelFormat.TRANSLUCENT
    }

    companion object {
        val MASK_BOUNDS = Rect(0, 0, 480, 480)
    }
}
