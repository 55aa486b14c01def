/*
 * Sizes and draws a painter as a layout and draw modifier node. Measuring passes incoming
 * constraints through computeScaledSize, which derives constraints from the painter's intrinsic
 * size and contentScale, then places the child at the origin; the intrinsic-size queries reuse the
 * same computation. Drawing scales the painter to the draw area, offsets it by alignment, draws
 * it, undoes the offset and then draws the content. Sizes are packed into a Long with the width's
 * float bits high and the height's low; painter, alignment and contentScale must be assigned
 * before measure or draw.
 */
package unnamed

class PainterModifierNode : UiModifier.ModifierNode(), LayoutModifierNode, DrawModifierNode {

    /**
     * Reading this, alignment or contentScale before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var painter: Painter

    var sizeToIntrinsics: Boolean = false

    override val shouldAutoInvalidate: Boolean
        get() = false

    lateinit var alignment: FlingBehavior

    lateinit var contentScale: PackedFloatOp

    var alpha: Float = 0f

    var colorFilter: ColorFilterHolder? = null

    /**
     * False when the painter reports the unspecified size, so a painter with no intrinsic size is
     * laid out from constraints alone.
     */
    fun shouldSizeToIntrinsics(): Boolean {
        return sizeToIntrinsics && painter.intrinsicSize != UNSPECIFIED_SIZE
    }

    fun computeScaledSize(constraints: Long): Long {
        val hasBoundedDimens = PackedConstraints.hasBoundedWidth(constraints) &&
                PackedConstraints.hasBoundedHeight(constraints)
        val hasFixedDimens = PackedConstraints.hasFixedWidth(constraints) &&
                PackedConstraints.hasFixedHeight(constraints)

        // Bounded constraints without intrinsic sizing, or fixed ones, ignore the painter: the
        // result is built from the incoming max width and height.
        if ((!shouldSizeToIntrinsics() && hasBoundedDimens) || hasFixedDimens) {
            return PackedConstraints.copy(
                PackedConstraints.maxWidth(constraints), 0,
                PackedConstraints.maxHeight(constraints), 0, 10, constraints
            )
        }

        val intrinsicSize = painter.intrinsicSize

        // A missing or non-finite intrinsic dimension falls back to the minimum constraint; e.g.
        // intrinsic 40.6 by NaN with min height 10 gives 41 by 10 before constraining.
        val scaledWidth = if (hasSpecifiedAndFiniteWidth(intrinsicSize)) {
            Math.round(intrinsicSize.width)
        } else {
            PackedConstraints.minWidth(constraints)
        }
        val scaledHeight = if (hasSpecifiedAndFiniteHeight(intrinsicSize)) {
            Math.round(intrinsicSize.height)
        } else {
            PackedConstraints.minHeight(constraints)
        }

        val constraintedWidth = ConstraintsMath.constrainWidth(scaledWidth, constraints)
        val constraintedHeight = ConstraintsMath.constrainHeight(scaledHeight, constraints)
        // Packs the constrained integers as float bits, width high and height low, read back by
        // the width and height extensions.
        val scaledSize = (constraintedWidth.toFloat().toRawBits().toLong() shl 32) or
                (constraintedHeight.toFloat().toRawBits().toLong() and 0xffffffffL)

        // With intrinsic sizing, each specified dimension of the painter is the source, scaled by
        // contentScale to fit scaledSize; a zero-sized target yields 0L, a packed 0 by 0.
        val finalSize = if (shouldSizeToIntrinsics()) {
            val width = if (!hasSpecifiedAndFiniteWidth(painter.intrinsicSize)) {
                scaledSize.width
            } else {
                painter.intrinsicSize.width
            }
            val height = if (!hasSpecifiedAndFiniteHeight(painter.intrinsicSize)) {
                scaledSize.height
            } else {
                painter.intrinsicSize.height
            }

            val srcSize = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)

            if (scaledSize.width == 0.0f || scaledSize.height == 0.0f) {
                0L
            } else {
                val scaleFactor = contentScale.apply(srcSize, scaledSize)
                ScaleFactor.times(srcSize, scaleFactor)
            }
        } else {
            scaledSize
        }

        // Rounding and constraining again keeps the scaled size inside the incoming constraints.
        return PackedConstraints.copy(
            ConstraintsMath.constrainWidth(Math.round(finalSize.width), constraints), 0,
            ConstraintsMath.constrainHeight(Math.round(finalSize.height), constraints), 0, 10, constraints
        )
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Long
    ): MeasureResult {
        // The child is measured with the derived constraints, and the layout takes its size.
        val placeable = measurable.measure(computeScaledSize(constraints))
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        if (!shouldSizeToIntrinsics()) {
            return measurable.minIntrinsicWidth(height)
        }

        // With intrinsic sizing, the painter size is computed for the given height, and the result
        // is the larger of its minimum width and the child's answer.
        val constraints = ConstraintsMath.constraintsFor(0, height, 7)
        val size = computeScaledSize(constraints)
        val measuredWidth = measurable.minIntrinsicWidth(height)

        return maxOf(PackedConstraints.minWidth(size), measuredWidth)
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        if (!shouldSizeToIntrinsics()) {
            return measurable.minIntrinsicHeight(width)
        }

        // Height counterpart: constraints are built from the width, and the painter-derived
        // minimum height is compared with the child's.
        val constraints = ConstraintsMath.constraintsFor(width, 0, 13)
        val size = computeScaledSize(constraints)
        val measuredHeight = measurable.minIntrinsicHeight(width)

        return PackedConstraints.minHeight(size).coerceAtLeast(measuredHeight)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        if (!shouldSizeToIntrinsics()) {
            return measurable.maxIntrinsicWidth(height)
        }

        // Same result rule as minIntrinsicWidth, taken against the child's max intrinsic width.
        val constraints = ConstraintsMath.constraintsFor(0, height, 7)
        val size = computeScaledSize(constraints)
        val measuredWidth = measurable.maxIntrinsicWidth(height)

        return PackedConstraints.minWidth(size).coerceAtLeast(measuredWidth)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        if (!shouldSizeToIntrinsics()) {
            return measurable.maxIntrinsicHeight(width)
        }

        val constraints = ConstraintsMath.constraintsFor(width, 0, 13)
        val size = computeScaledSize(constraints)
        val measuredHeight = measurable.maxIntrinsicHeight(width)

        return PackedConstraints.minHeight(size).coerceAtLeast(measuredHeight)
    }

    override fun DrawScope.draw() {
        val intrinsicSize = painter.intrinsicSize
        val drawScope = canvasDrawScope
        val srcWidth = if (hasSpecifiedAndFiniteWidth(intrinsicSize)) {
            intrinsicSize.width
        } else {
            drawScope.size.width
        }
        val srcHeight = if (hasSpecifiedAndFiniteHeight(intrinsicSize)) {
            intrinsicSize.height
        } else {
            drawScope.size.height
        }
        val srcSize = (srcWidth.toRawBits().toLong() shl 32) or (srcHeight.toRawBits().toLong() and 0xffffffffL)
        // A zero-width or zero-height draw area skips contentScale and draws the painter at a
        // packed 0 by 0.
        val scaleFactor = if (drawScope.size.width == 0.0f || drawScope.size.height == 0.0f) {
            0L
        } else {
            ScaleFactor.times(srcSize, contentScale.apply(srcSize, drawScope.size))
        }
        // Alignment receives the scaled painter size and the draw size, each rounded and packed as
        // ints, and returns a packed x and y offset.
        val alignedPosition = alignment.computeFling(
            (Math.round(scaleFactor.width).toLong() shl 32) or
                    (Math.round(scaleFactor.height).toLong() and 0xffffffffL),
            (Math.round(drawScope.size.width).toLong() shl 32) or
                    (Math.round(drawScope.size.height).toLong() and 0xffffffffL),
            layoutDirection
        )
        val dx = (alignedPosition shr 32).toInt().toFloat()
        val dy = (alignedPosition and 0xffffffffL).toInt().toFloat()
        drawScope.drawContext.canvas.translate(dx, dy)

        // finally reverses the translation even if the painter throws, so drawContent is not
        // shifted.
        try {
            with(painter) { draw(scaleFactor, alpha, colorFilter) }
        } finally {
            drawScope.drawContext.canvas.translate(-dx, -dy)
        }

        // Content is drawn after the painter, so it appears on top.
        drawContent()
    }

    override fun toString(): String =
        "PainterModifier(" +
                "painter=$painter, " +
                "sizeToIntrinsics=$sizeToIntrinsics, " +
                "alignment=$alignment, " +
                "alpha=$alpha, " +
                "colorFilter=$colorFilter)"

    companion object {
        /** Packed value of a size that is not specified. */
        private const val UNSPECIFIED_SIZE = 9205357640488583168L

        /** True if the packed size is specified and its height (low 32 bits) is finite. */
        @JvmStatic
        fun hasSpecifiedAndFiniteHeight(size: Long): Boolean {
            // Clearing the sign bit lets one comparison judge finiteness for both signs.
            return !PackedSize.isEqual(size, UNSPECIFIED_SIZE) &&
                    (Float.fromBits((size and 0xffffffffL).toInt()).toRawBits() and 0x7fffffff) < 2139095040
        }

        /** True if the packed size is specified and its width (high 32 bits) is finite. */
        @JvmStatic
        fun hasSpecifiedAndFiniteWidth(size: Long): Boolean {
            return !PackedSize.isEqual(size, UNSPECIFIED_SIZE) &&
                    (Float.fromBits((size shr 32).toInt()).toRawBits() and 0x7fffffff) < 2139095040
        }

        /**
         * These reinterpret each 32-bit half as float bits, inverting the packing used elsewhere
         * in this class.
         */
        private val Long.width: Float get() = Float.fromBits((this shr 32).toInt())
        private val Long.height: Float get() = Float.fromBits((this and 0xffffffffL).toInt())
    }
}
