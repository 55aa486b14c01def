/*
 * Presents a wearable ComplicationData record as an ActionItem, reading from data on every call
 * and caching nothing. Most methods switch on the integer in data.a and return null, "0.0" or the
 * result based on data.c() for values they don't handle. Text getters render ComplicationText with
 * the stored context at the current time. createDrawable crops an image into a circle when
 * isCircular is set and getLabel reports IMAGE.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationText
import android.util.Log

class WearComplicationAdapter(
    val context: Context,
    val data: ComplicationData,
    val isCircular: Boolean
) : ActionItem {

    /**
     * Sends the PendingIntent stored under TAP_ACTION, if there is one. Any exception, such as one
     * from a cancelled intent, is logged and not rethrown.
     */
    override fun dismiss() {
        try {
            ComplicationData.b(data.a, "TAP_ACTION")
            (data.e("TAP_ACTION") as PendingIntent?)?.let { action ->
                action.send()
                action.toString()
            }
        } catch (e: Exception) {
            Log.w(
                WearComplicationAdapter::class.java.simpleName,
                "Failed to start Complication Action due to Exception; aborting.",
                e
            )
        }
    }

    override fun getLabel(): String? {
        ComplicationData.b(data.a, "IMAGE_STYLE")
        // An IMAGE_STYLE of 2 gives ICON, 1 gives IMAGE, and any other value gives null.
        // createDrawable checks for IMAGE before cropping.
        return when (data.b.getInt("IMAGE_STYLE")) {
            2 -> {
                "ICON"
            }
            1 -> {
                "IMAGE"
            }
            else -> {
                null
            }
        }
    }

    /**
     * True when the icon chosen for data.a values 4, 7 or 8 exists. It is also true, for any
     * value, when data.c() is non-null.
     */
    override fun isEnabled(): Boolean {
        return (when (data.a) {
            4 -> {
                data.h()
            }
            7 -> {
                data.h()
            }
            8 -> {
                ComplicationData.b(data.a, "LARGE_IMAGE")
                data.e("LARGE_IMAGE") as Icon?
            }
            else -> {
                null
            }
        }) != null || data.c() != null
    }

    /**
     * For 4, 7 and 8, a non-null icon returns at once, even if loading it gives null. Exceptions
     * from that load reach the caller, unlike the fallback load at the end.
     */
    override fun createDrawable(context: Context, time: Long): Drawable? {
        when (data.a) {
            4, 7, 8 -> {
                val icon: Icon? = when (data.a) {
                    4 -> {
                        data.h()
                    }
                    7 -> {
                        data.h()
                    }
                    8 -> {
                        ComplicationData.b(data.a, "LARGE_IMAGE")
                        data.e("LARGE_IMAGE") as Icon?
                    }
                    else -> {
                        null
                    }
                }
                if (icon != null) {
                    var drawable: Drawable? = icon.loadDrawable(context)
                    if (drawable != null && "IMAGE" == getLabel() && isCircular) {
                        // Render at double size when smaller than 320px, then crop to a circle
                        val width = if (drawable!!.intrinsicWidth < 320) drawable.intrinsicWidth * 2 else drawable.intrinsicWidth
                        val height = if (drawable.intrinsicHeight < 320) drawable.intrinsicHeight * 2 else drawable.intrinsicHeight
                        val resources = context.resources
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        bitmap.setHasAlpha(true)
                        val canvas = Canvas(bitmap)
                        drawable.setDither(true)
                        drawable.isFilterBitmap = true
                        drawable.bounds = Rect(0, 0, width, height)
                        drawable.draw(canvas)
                        // The mask circle is sized from the width alone. For a 300×200 bitmap it
                        // is centred at (150,150) with radius 150, so its lower part falls outside
                        // the bitmap.
                        val borderWidth = bitmap.width
                        val bitmap2 =
                            Bitmap.createBitmap(borderWidth, bitmap.height, Bitmap.Config.ARGB_8888)
                        val canvas2 = Canvas(bitmap2)
                        val paint = Paint()
                        canvas2.drawARGB(0, 0, 0, 0)
                        paint.color = -0x1
                        paint.alpha = 255
                        canvas2.drawCircle(
                            borderWidth * 0.5f,
                            borderWidth * 0.5f,
                            borderWidth * 0.5f,
                            paint
                        )
                        // SRC_IN keeps image pixels only where the circle already set alpha. The
                        // circle must therefore be drawn before the image.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        canvas2.drawBitmap(bitmap, 0f, 0f, paint)
                        bitmap.recycle()
                        drawable = BitmapDrawable(resources, bitmap2)
                    }
                    return drawable
                }
            }
        }
        // Reached for other data.a values, or when the icon for 4, 7 or 8 is null.
        val smallIcon = data.c() ?: return null
        return try {
            smallIcon.loadDrawable(context)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * When data.a is 5, this returns the MIN_VALUE float as text, for example "12.5". For every
     * other value it returns "0.0".
     */
    override fun getSubtitle(): String {
        System.currentTimeMillis()
        return (when (data.a) {
            5 -> {
                ComplicationData.b(data.a, "MIN_VALUE")
                data.b.getFloat("MIN_VALUE")
            }
            else -> 0.0f
        }).toString()
    }

    /**
     * Mirrors getSubtitle but reads MAX_VALUE, so a non-5 value gives "0.0".
     */
    override fun getId(): String {
        System.currentTimeMillis()
        return (when (data.a) {
            5 -> {
                ComplicationData.b(data.a, "MAX_VALUE")
                data.b.getFloat("MAX_VALUE")
            }
            else -> 0.0f
        }).toString()
    }

    /**
     * Prefers the ICON_BURN_IN_PROTECTION icon and falls back to data.c(). Any exception while
     * looking it up or loading it gives null.
     */
    override fun getIcon(context: Context): Drawable? {
        return try {
            ComplicationData.b(data.a, "ICON_BURN_IN_PROTECTION")
            val icon = (data.e("ICON_BURN_IN_PROTECTION") as Icon?) ?: data.c()
            icon?.loadDrawable(context)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Values 3, 5, 6, 7 and 8 use data.f(), 4 uses LONG_TEXT, and any other value gives null. The
     * result goes through q1 with the stored context, not a caller's.
     */
    override fun getText(): String? {
        val time = System.currentTimeMillis()
        return when (data.a) {
            3, 5, 6, 7, 8 -> {
                data.f()
            }
            4 -> {
                ComplicationData.b(data.a, "LONG_TEXT")
                data.e("LONG_TEXT") as ComplicationText?
            }
            else -> {
                null
            }
        }?.q1(context, time)?.toString()
    }

    /**
     * Same grouping as getText, but with data.g() for 3 and 5–8 and data.d() for 4.
     */
    override fun getTitle(): String? {
        val time = System.currentTimeMillis()
        val textComplication: ComplicationText? =
            when (data.a) {
                3, 5, 6, 7, 8 -> {
                    data.g()
                }
                4 -> {
                    data.d()
                }
                else -> null
            }
        return textComplication?.q1(context, time)?.toString()
    }

    override fun getType(): Int {
        return data.a
    }

    /**
     * Only 5 gives the VALUE float as text; every other value returns getText's result, which may
     * be null.
     */
    override fun getValue(): String? {
        System.currentTimeMillis()
        return when (data.a) {
            5 -> {
                ComplicationData.b(data.a, "VALUE")
                data.b.getFloat("VALUE").toString()
            }

            else -> getText()
        }
    }
}
