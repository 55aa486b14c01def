/*
 * Clips a decoded image to a circle. onPostProcess builds an alpha-only mask holding an opaque
 * disc on a transparent background, then draws it over the whole canvas with DST_IN, so pixels
 * outside the disc become transparent.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.PostProcessor
import android.graphics.Rect

/**
 * Clips the decoded image to a circle inscribed in the mask bounds.
 */
class CircularMaskPostProcessor : PostProcessor {
    private val bounds = maskBounds

    override fun onPostProcess(canvas: Canvas): Int {
        val bitmap = createMaskBitmap()
        // The mask is stretched from its own 480×480 size to the canvas size, so on a non-square
        // canvas the disc becomes an ellipse touching all four edges.
        canvas.drawBitmap(
            bitmap,
            Rect(0, 0, bitmap.width, bitmap.height),
            Rect(0, 0, canvas.width, canvas.height),
            Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) },
        )
        // Reports that the result now contains transparent pixels.
        return PixelFormat.TRANSLUCENT
    }

    private fun createMaskBitmap(): Bitmap {
        val maskBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ALPHA_8)
        val maskCanvas = Canvas(maskBitmap)
        val paint = Paint()
        maskCanvas.drawARGB(0x00, 0x00, 0x00, 0x00)
        paint.color = 0xffffffff.toInt()
        paint.alpha = 0xff
        // The center and radius are half the width: for 480×480 this is a radius-240 disc centered
        // at (240, 240).
        maskCanvas.drawCircle(
            maskCanvas.width * .5f, maskCanvas.height * .5f,
            maskCanvas.width * .5f,
            paint,
        )
        return maskBitmap
    }

    companion object {
        private val maskBounds = Rect(0, 0, 480, 480)
    }
}
