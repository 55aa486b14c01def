/*
 * Describes a drawing surface with density and layout direction. Its draw calls take colours,
 * offsets and sizes as Long values, with offsets and sizes packed as two floats. Only
 * getDrawContextInfo must supply state. getSize and getCenter derive from it, and several draw
 * methods compute their default size or centre from these at call time, using offsetSize to
 * subtract one packed pair from another.
 */
package unnamed

interface DrawScopeWrapper : Density {
    val layoutDirection: LayoutDirection

    fun drawOval(brush: Brush, color: Long, alpha: Float = 1.0f, style: Paint2 = Fill)

    fun drawRect(color: Long, alpha: Float, size: Long = getCenter(), style: Paint2 = Fill)

    /**
     * Without a size, the image spans from topLeft to the far corner of the drawing size; for
     * example, size (100, 50) and topLeft (10, 5) give (90, 45).
     */
    fun drawImage(
        image: GradientSpec,
        topLeft: Long = 0L,
        size: Long = offsetSize(getSize(), topLeft),
        alpha: Float = 1.0f,
        style: Paint2 = Fill,
        colorFilter: Int = 3,
    )

    fun drawPath(
        path: Brush,
        brush: GradientSpec,
        alpha: Float = 1.0f,
        style: Paint2 = Fill,
        blendMode: Int = 3,
    )

    fun drawImageRect(
        image: GradientSpec,
        srcOffset: Long = 0L,
        srcSize: Long = offsetSize(getSize(), srcOffset),
        dstOffset: Long,
        dstSize: Float = 1.0f,
        style: Paint2 = Fill,
    )

    fun drawTextLayout(layout: TextLayoutResult, style: Paint2 = Fill, color: ColorRef?)

    fun drawLine(start: Long, end: Long, strokeWidth: Long, cornerRadius: Long, style: Paint2)

    fun drawBitmap(layer: Layer2, topLeft: Long, size: Long, alpha: Float, width: Float)

    fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        alpha: Float = 1.0f,
        style: DrawStyle,
    )

    fun drawCircle(
        color: Long,
        radius: Long = 0L,
        center: Long = offsetSize(getSize(), radius),
        alpha: Float = 1.0f,
        style: Paint2 = Fill,
        colorFilter: ColorFilterHolder? = null,
        blendMode: Int = 3,
    )

    fun drawLayoutDefaults(
        layout: TextLayoutResult,
        srcOffset: Long = 0L,
        srcSize: Long,
        dstOffset: Long = 0L,
        dstSize: Long = srcSize,
        alpha: Float = 1.0f,
        style: Paint2 = Fill,
        colorFilter: ColorFilterHolder?,
        blendMode: Int = 3,
        filterQuality: Int = 1,
    ) {
        // Delegates with the default filter quality
        drawLayoutDefaults(layout, srcOffset, srcSize, dstOffset, dstSize, alpha, style, colorFilter, blendMode)
    }

    fun getDrawContextInfo(): DrawParamsState

    /**
     * Reads size from getDrawContextInfo on every call, so defaults built from it follow the
     * current draw context.
     */
    fun getSize(): Long {
        return this.getDrawContextInfo().size
    }

    fun getCenter(): Long {
        return PackedFloatPair.halve(this.getDrawContextInfo().size)
    }
}

/**
 * Subtracts the packed [offset] from the packed [size], component by component.
 */
fun offsetSize(size: Long, offset: Long): Long {
    // The high 32 bits hold the first float and the low 32 bits the second, and each half is
    // decoded on its own.
    val width = Float.fromBits((size shr 32).toInt()) - Float.fromBits((offset shr 32).toInt())
    val height = Float.fromBits((size and 0xffffffffL).toInt()) - Float.fromBits((offset and 0xffffffffL).toInt())
    // The low half is masked so that the sign-extended bits of a negative height do not overwrite
    // the width bits.
    return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
}
