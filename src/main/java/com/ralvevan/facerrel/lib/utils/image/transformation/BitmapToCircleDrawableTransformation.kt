package com.ralvevan.facerrel.lib.utils.image.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * A transformation utility which converts a given source Bitmap into a circular Android Drawable
 * (using android.graphics.Bitmap) and returns the result.
 */
object BitmapToCircleDrawableTransformation {

    /**
     * Attempts to transform the given [bitmap] into the corresponding Circular Drawable by
     * rendering an opaque white circle and then the bitmap using "SRC_IN" mode.
     *
     * @param context The current application Context. Used for access to the Resources package.
     * @param bitmap The bitmap to convert.
     * @return The circular drawable version of the given [bitmap].
     */
    @JvmStatic
    fun transform(context: Context, bitmap: Bitmap): Drawable {
        val width = bitmap.width
        val height = bitmap.height
        val finalBitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(finalBitmap)
        val paint = Paint()
        // Starts from fully transparent pixels so that everything outside the circle stays
        // transparent in the result.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.WHITE
        paint.alpha = 255
        // Centre and radius both come from the width, so a 200-pixel-wide bitmap gives a circle of
        // radius 100 centred at (100, 100).
        canvas.drawCircle(
            width * 0.5f,
            width * 0.5f,
            width * 0.5f,
            paint
        )
        // SRC_IN keeps bitmap pixels only where the white circle was drawn, so the circle must be
        // drawn before the bitmap.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        // The source bitmap is recycled, so callers must not use it after this call.
        bitmap.recycle()
        return BitmapDrawable(context.resources, finalBitmap)
    }
}
