/*
 * Adapts an Android Paint to a numeric interface. Cap, join, style and blend mode are passed as
 * integer indices, alpha as a float from 0 to 1, and color as a long through ColorUtils. The
 * wrapper keeps its own references to the shader and color filter holder so they can be read back.
 * It also caches the last blend mode index, so a repeated call skips the platform update.
 */
package unnamed

import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Build
import kotlin.math.round

class PaintWrapper(@JvmField val paint: Paint) {
    private var shader: Shader? = null
    private var colorFilter: ColorFilterHolder? = null
    /**
     * Starts at 3, so a first setBlendMode(3) returns early without touching the paint.
     */
    private var blendMode = 3

    fun getPaint(): Paint = paint

    /**
     * Example: a paint alpha of 128 reads back as 128/255, about 0.502.
     */
    fun getAlpha() = paint.alpha.toFloat() / 0xff.toFloat()

    fun getColorLong() = ColorUtils.fromArgb(paint.color)

    fun getShader() = shader

    /**
     * Indices match setStrokeCap, so a cap read here and written back stays the same; caps outside
     * the three listed read as 0.
     */
    fun getStrokeCapIndex() = when (paint.strokeCap) {
        Paint.Cap.BUTT -> 0
        Paint.Cap.ROUND -> 1
        Paint.Cap.SQUARE -> 2
        else -> 0
    }

    /**
     * Join order is MITER 0, ROUND 1, BEVEL 2, the same mapping setStrokeJoin uses.
     */
    fun getStrokeJoinIndex() = when (paint.strokeJoin) {
        Paint.Join.MITER -> 0
        Paint.Join.BEVEL -> 2
        Paint.Join.ROUND -> 1
        else -> 0
    }

    fun setAlpha(alpha: Float) {
        // Scales to 0..255 and rounds ties to even: 0.5 gives 127.5, stored as 128.
        paint.alpha = round(alpha * 0xff.toFloat()).toInt()
    }

    fun setBlendMode(blendModeIdx: Int) {
        if (this.blendMode == blendModeIdx) {
            return
        }
        this.blendMode = blendModeIdx
        // On Android Q+ the blend mode is applied directly; older versions use a PorterDuff xfermode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PaintApi29.setBlendMode(paint, BlendModeUtils.toBlendMode(blendModeIdx))
        } else {
            paint.xfermode = PorterDuffXfermode(BlendModeUtils.toPorterDuffMode(blendModeIdx))
        }
    }

    @Suppress("NAME_SHADOWING")
    fun setColorLong(colorVal: Long) {
        paint.color = ColorUtils.toArgb(colorVal)
    }

    fun setColorFilter(colorFilter: ColorFilterHolder?) {
        this.colorFilter = colorFilter
        // Passing null clears both the kept holder and the paint's filter.
        paint.colorFilter = colorFilter?.colorFilter
    }

    fun setFilterBitmap(filterBitmapInt: Int) {
        // Any nonzero value enables filtering.
        paint.isFilterBitmap = filterBitmapInt != 0
    }

    fun clearPathEffect() {
        paint.pathEffect = null
    }

    @Suppress("NAME_SHADOWING")
    fun setShader(shader: Shader?) {
        this.shader = shader
        paint.shader = shader
    }

    fun setStrokeCap(strokeCap: Int) {
        paint.strokeCap = when (strokeCap) {
            0 -> Paint.Cap.BUTT
            2 -> Paint.Cap.SQUARE
            1 -> Paint.Cap.ROUND
            else -> Paint.Cap.BUTT
        }
    }

    fun setStrokeJoin(strokeJoin: Int) {
        paint.strokeJoin = when {
            strokeJoin == 0 -> Paint.Join.MITER
            strokeJoin == 2 -> Paint.Join.BEVEL
            strokeJoin == 1 -> Paint.Join.ROUND
            else -> Paint.Join.MITER
        }
    }

    fun setStrokeMiter(strokeMiter: Float) {
        paint.strokeMiter = strokeMiter
    }

    fun setStrokeWidth(width: Float) {
        paint.strokeWidth = width
    }

    fun setStyle(styleIndex: Int) {
        // Only index 1 selects STROKE; every other value, negatives included, selects FILL.
        paint.style = if (styleIndex == 1) Paint.Style.STROKE else Paint.Style.FILL
    }
}
