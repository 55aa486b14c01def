/*
 * A TextPaint that caches the last shadow, decoration, color, brush and draw style it applied, and
 * skips paint calls when a new value equals the cached one. Blend mode, shader and stroke details
 * go through a PaintWrapper made on first use. A solid color and a shader brush exclude each
 * other: setting a color clears the shader state, and applying a shader brush clears the cached
 * color. A null shadow, decoration or draw style leaves the paint unchanged, while a null brush
 * clears the shader.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

class StyledTextPaint(flags: Int) : TextPaint(flags) {
    @JvmField
    var nativePaint: PaintWrapper? = null
    @JvmField
    var blendValue: Int = 0
    @JvmField
    var shadow: Shadow? = null
    @JvmField
    var textDecoration: TextDecoration? = null

    /**
     * Created on first use and then reused, so every call wraps this same paint.
     */
    fun getNativePaint(): PaintWrapper =
        nativePaint ?: PaintWrapper(this).also { nativePaint = it }

    fun setBlendValue(value: Int) {
        // The cache starts at 0, so a first request for blend value 0 makes no wrapper call.
        if (value == blendValue) return
        getNativePaint().setBlendMode(value)
        blendValue = value
    }

    fun setShadow(shadow: Shadow?) {
        if (shadow == null) return
        if (this.shadow != shadow) {
            this.shadow = shadow
            // Shadow.None clears the layer instead of setting a zero-sized shadow.
            if (shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                // A radius of 0 becomes Float.MIN_VALUE, the smallest positive float. The offset
                // is unpacked as x from the high 32 bits and y from the low 32.
                setShadowLayer(
                    if (shadow.radius == 0.0f) Float.MIN_VALUE else shadow.radius,
                    Float.fromBits((shadow.offset shr 32).toInt()),
                    Float.fromBits((shadow.offset and 0xffffffffL).toInt()),
                    ColorKt.toArgb(shadow.color)
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) return
        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            val mask = textDecoration.mask
            // (mask or 1) == mask holds exactly when the bit of value 1 is set. For example, mask
            // 3 enables underline and strike-through, and mask 2 enables only strike-through.
            isUnderlineText = (mask or 1) == mask
            val mask2 = textDecoration.mask
            isStrikeThruText = (mask2 or 2) == mask2
        }
    }

    @JvmField
    var color: Color2? = null
    @JvmField
    var brush: GradientSpec? = null
    @JvmField
    var shaderState: State<Shader?>? = null
    @JvmField
    var shaderSize: Size2? = null
    @JvmField
    var drawStyle: Paint2? = null

    fun setColorValue(color: Long) {
        val current = this.color
        // Applies a color only when it differs from the cached one and is not 16. A value of 16
        // leaves the paint and caches as they are.
        if ((current == null || !Color2.isSameColor(current.value, color)) && color != 16L) {
            this.color = Color2(color)
            setColor(ColorKt.toArgb(color))
            // Dropping the brush and size means the next applyBrush with any shader brush rebuilds
            // the shader.
            shaderState = null
            brush = null
            shaderSize = null
            setShader(null)
        }
    }

    fun applyBrush(brush: GradientSpec?, size: Long, alpha: Float) {
        if (brush == null) {
            shaderState = null
            this.brush = null
            shaderSize = null
            setShader(null)
            return
        }
        when (brush) {
            is Layer2 -> {
                // Solid-color brushes go through setColorValue with the alpha folded into the
                // color, so no shader is set.
                setColorValue(brush.value.withAlpha(alpha))
                return
            }
            is ShaderBrush -> {
                var shouldUpdate = false
                // Rebuilds the shader when either the brush or the size changes. If the size is
                // the packed-NaN value, the rebuild is skipped and the previous shader state is
                // still applied.
                if (this.brush != brush) {
                    shouldUpdate = true
                } else if (shaderSize == null || !Size2.isSame(shaderSize!!.value, size)) {
                    shouldUpdate = true
                }
                // packed (NaN, NaN): no size given
                if (shouldUpdate && size != 9205357640488583168L) {
                    this.brush = brush
                    shaderSize = Size2(size)
                    shaderState = SnapshotStates.derivedState(ShaderComputation(brush, size))
                }
                getNativePaint().setShader(shaderState?.value)
                // Clearing the cached color makes a later setColorValue apply even if it repeats
                // the previous color.
                color = null
                applyAlpha(this, alpha)
            }
        }
    }

    fun setDrawStyle(style: Paint2?) {
        if (style == null) return
        if (this.drawStyle == style) return
        this.drawStyle = style
        // FillStyle only switches Paint.Style to FILL. A stroke style sets wrapper style 1, copies
        // width, miter, join and cap, and removes any path effect.
        if (style == FillStyle) {
            setStyle(Paint.Style.FILL)
        } else if (style is StrokeStyle) {
            val strokeStyle = style as StrokeStyle
            getNativePaint().setStyle(1)
            getNativePaint().setStrokeWidth(style.width)
            getNativePaint().setStrokeMiter(style.miter)
            getNativePaint().setStrokeJoin(strokeStyle.join)
            getNativePaint().setStrokeCap(strokeStyle.cap)
            getNativePaint().clearPathEffect()
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
