package com.ralvevan.facerrel.lib.utils.image.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * A transformation utility which converts a given source Drawable into an ARGB Bitmap instance,
 * using android.graphics.Bitmap.
 *
 */
object DrawableToBitmapTransformation {

    /**
     * Attempts to convert a given [drawable] into an ARGB 8888 Android framework Bitmap instance.
     *
     * @param drawable The drawable object to convert.
     * @return The resulting Bitmap.
     */
    @JvmStatic
    fun transform(drawable: Drawable): Bitmap {
        // The base width/height is based on the size of the drawable.
        var width: Int = drawable.intrinsicWidth
        // Drawables without an intrinsic size report -1. That stays negative after doubling, and
        // createBitmap rejects non-positive sizes.
        var height: Int = drawable.intrinsicHeight

        // Better resolution is needed. Double the source width and height, unless they are at least 320.
        if (width < 320) {
            // Each axis is doubled on its own, so a 100x400 drawable becomes a 200x400 bitmap. 319
            // becomes 638, while 320 stays as it is.
            width *= 2
        }
        if (height < 320) {
            height *= 2
        }

        // Generate the bitmap with a custom size, if needed.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)

        // Draw the drawable to a canvas
        val canvas = Canvas(bitmap)
        drawable.setDither(true)
        drawable.isFilterBitmap = true
        val bounds = Rect(0, 0, width, height)
        // The drawable is stretched to fill the whole bitmap, so its aspect ratio can change when
        // only one axis was doubled.
        drawable.bounds = bounds
        drawable.draw(canvas)

        // And return the result of the conversion
        return bitmap
    }
}
