/*
 * Measures and places a column of children. The four intrinsic methods estimate widths and heights
 * from the children's own intrinsics under shared weight rules: a child with weight 0 takes its
 * natural height, a positive weight shares the leftover height in proportion, and a negative
 * weight is skipped. measure splits the constraints and passes them to measureColumn with the
 * spacing in pixels and this policy. Equality and hashing depend only on the arrangement and the
 * alignment.
 */
package unnamed

internal class ColumnMeasurePolicy(
    val verticalArrangement: LayoutArrangement.Vertical,
    val horizontalAlignment: LayoutAlignment.Horizontal,
) : IntrinsicMeasurePolicy, PlacementPolicy {
    override fun maxIntrinsicWidth(
        density: LayoutDirectionDensity,
        measurables: List<IntrinsicItem>,
        height: Int
    ): Int {
        // Spacing sits only between children, so n children add n-1 gaps; capping that sum at
        // height keeps the leftover from going negative.
        val spacing = density.roundToPx(verticalArrangement.spacing)
        if (measurables.isEmpty()) return 0
        var fixedSpace = Math.min((measurables.size - 1) * spacing, height)
        var crossAxisMax = 0
        var totalWeight = 0f
        for (index in 0 until measurables.size) {
            val child = measurables[index]
            val weight = weightOf(rowColumnParentData(child))
            if (weight == 0f) {
                // Int.MAX_VALUE means unbounded height, so nothing is subtracted; otherwise
                // remaining stays at or above zero, because each fixed child takes at most what is
                // left.
                val remaining = if (height == Int.MAX_VALUE) Int.MAX_VALUE else height - fixedSpace
                // A fixed child takes its max intrinsic height, clipped to what the column has
                // left, and is then asked how wide it must be at that height.
                val mainAxisSize = Math.min(child.maxIntrinsicHeight(Int.MAX_VALUE), remaining)
                fixedSpace += mainAxisSize
                crossAxisMax = Math.max(crossAxisMax, child.maxIntrinsicWidth(mainAxisSize))
            } else if (weight > 0f) {
                // A negative weight falls through both branches, so such a child adds nothing to
                // the width.
                totalWeight += weight
            }
        }
        // Space given to one unit of weight
        val weightUnitSpace = if (totalWeight == 0f) {
            0
        } else if (height == Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else {
            // Example: height 300, spacing 10, and three children, one fixed at 100 high and two
            // with weights 1 and 2. fixedSpace is min(20, 300) + 100 = 120, one weight unit gets
            // round(180 / 3) = 60, and the weighted children are measured at 60 and 120.
            Math.round(Math.max(height - fixedSpace, 0) / totalWeight)
        }
        for (index in 0 until measurables.size) {
            val child = measurables[index]
            val weight = weightOf(rowColumnParentData(child))
            if (weight > 0f) {
                // Each weighted child is measured at its share of the leftover height, or
                // unbounded when the column height is unbounded.
                crossAxisMax = Math.max(
                    crossAxisMax,
                    child.maxIntrinsicWidth(
                        if (weightUnitSpace != Int.MAX_VALUE) Math.round(weightUnitSpace * weight) else Int.MAX_VALUE
                    )
                )
            }
        }
        return crossAxisMax
    }

    /**
     * Runs the same two passes as maxIntrinsicWidth but reads minIntrinsicWidth; the heights given
     * to fixed children still come from maxIntrinsicHeight.
     */
    override fun minIntrinsicWidth(
        density: LayoutDirectionDensity,
        measurables: List<IntrinsicItem>,
        height: Int
    ): Int {
        val spacing = density.roundToPx(verticalArrangement.spacing)
        if (measurables.isEmpty()) return 0
        var fixedSpace = Math.min((measurables.size - 1) * spacing, height)
        var crossAxisMax = 0
        var totalWeight = 0f
        for (index in 0 until measurables.size) {
            val child = measurables[index]
            val weight = weightOf(rowColumnParentData(child))
            if (weight == 0f) {
                val remaining = if (height == Int.MAX_VALUE) Int.MAX_VALUE else height - fixedSpace
                val mainAxisSize = Math.min(child.maxIntrinsicHeight(Int.MAX_VALUE), remaining)
                fixedSpace += mainAxisSize
                crossAxisMax = Math.max(crossAxisMax, child.minIntrinsicWidth(mainAxisSize))
            } else if (weight > 0f) {
                totalWeight += weight
            }
        }
        // Space given to one unit of weight
        val weightUnitSpace = if (totalWeight == 0f) {
            0
        } else if (height == Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else {
            Math.round(Math.max(height - fixedSpace, 0) / totalWeight)
        }
        for (index in 0 until measurables.size) {
            val child = measurables[index]
            val weight = weightOf(rowColumnParentData(child))
            if (weight > 0f) {
                crossAxisMax = Math.max(
                    crossAxisMax,
                    child.minIntrinsicWidth(
                        if (weightUnitSpace != Int.MAX_VALUE) Math.round(weightUnitSpace * weight) else Int.MAX_VALUE
                    )
                )
            }
        }
        return crossAxisMax
    }

    /**
     * Fixed children add their full height. A weighted child needs size / weight per unit, and the
     * largest unit times the total weight gives every weighted child at least its size. Example:
     * weights 1 and 2 with heights 50 and 60 need units 50 and 30, so together they take 50 * 3 =
     * 150, plus the gaps.
     */
    override fun maxIntrinsicHeight(
        density: LayoutDirectionDensity,
        measurables: List<IntrinsicItem>,
        width: Int
    ): Int {
        val spacing = density.roundToPx(verticalArrangement.spacing)
        if (measurables.isEmpty()) return 0
        var maxWeightUnitSpace = 0
        var fixedSpace = 0
        var totalWeight = 0f
        for (index in 0 until measurables.size) {
            val child = measurables[index]
            val weight = weightOf(rowColumnParentData(child))
            val size = child.maxIntrinsicHeight(width)
            if (weight == 0f) {
                fixedSpace += size
            } else if (weight > 0f) {
                totalWeight += weight
                maxWeightUnitSpace = Math.max(maxWeightUnitSpace, Math.round(size / weight))
            }
        }
        val contentSize = Math.round(maxWeightUnitSpace * totalWeight) + fixedSpace
        return (measurables.size - 1) * spacing + contentSize
    }

    /**
     * Mirrors maxIntrinsicHeight but uses minimum intrinsic heights.
     */
    override fun minIntrinsicHeight(
        density: LayoutDirectionDensity,
        measurables: List<IntrinsicItem>,
        width: Int
    ): Int {
        val spacing = density.roundToPx(verticalArrangement.spacing)
        if (measurables.isEmpty()) return 0
        var maxWeightUnitSpace = 0
        var fixedSpace = 0
        var totalWeight = 0f
        for (index in 0 until measurables.size) {
            val child = measurables[index]
            val weight = weightOf(rowColumnParentData(child))
            val size = child.minIntrinsicHeight(width)
            if (weight == 0f) {
                fixedSpace += size
            } else if (weight > 0f) {
                totalWeight += weight
                maxWeightUnitSpace = Math.max(maxWeightUnitSpace, Math.round(size / weight))
            }
        }
        val contentSize = Math.round(maxWeightUnitSpace * totalWeight) + fixedSpace
        return (measurables.size - 1) * spacing + contentSize
    }

    override fun measure(
        scope: LayoutScope,
        measurables: List<MeasurableItem>,
        constraints: Long
    ): LayoutResult {
        // Unpacks the packed constraints into min and max width and height, and starts with one
        // empty placeable slot per child over the index range 0 until size.
        return measureColumn(
            this,
            ConstraintsHelper.minWidth(constraints),
            ConstraintsHelper.minHeight(constraints),
            ConstraintsHelper.maxWidth(constraints),
            ConstraintsHelper.maxHeight(constraints),
            scope.roundToPx(verticalArrangement.spacing),
            scope,
            measurables,
            arrayOfNulls<MeasuredItem>(measurables.size),
            0,
            measurables.size,
            null,
            0,
        )
    }

    /**
     * The vertical arrangement computes the positions for the given sizes and writes them into
     * outPositions.
     */
    override fun arrangeChildren(height: Int, sizes: IntArray, outPositions: IntArray, scope: LayoutScope) {
        verticalArrangement.arrange(
            scope,
            height,
            sizes,
            outPositions
        )
    }

    override fun measureConstraints(alternate: Boolean, h1: Int, h2: Int, v1: Int): Long {
        val support = DEFAULT_PAIR

        // alternate selects createFitting instead of ConstraintsMath.create; both receive the same
        // four values.
        return if (!alternate) ConstraintsMath.create(
            0,
            v1,
            h1,
            h2
        ) else ConstraintsHelper.Companion.createFitting(0, v1, h1, h2)
    }
    override fun getWidth2(measured: MeasuredItem): Int {
        return measured.width
    }
    override fun getHeight2(measured: MeasuredItem): Int {
        return measured.height
    }
    override fun layoutChildren(
        placeables: Array<MeasuredItem?>,
        scope: LayoutScope,
        sizes: IntArray,
        h1: Int,
        h2: Int,
        ints: IntArray?,
        v1: Int,
        v2: Int,
        v3: Int,
    ): LayoutResult {
        // Passes h2 then h1 to layoutEmpty, along with a RowMeasurement that holds the placeables,
        // this policy, h2 and the sizes.
        return scope.layoutEmpty(h2, h1, RowMeasurement(placeables, this, h2, scope, sizes))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColumnMeasurePolicy) return false

        if (verticalArrangement != other.verticalArrangement) return false
        if (horizontalAlignment != other.horizontalAlignment) return false

        return true
    }

    /**
     * Combines the arrangement's hash with the hash of the alignment's bias, using the usual 31
     * multiplier.
     */
    override fun hashCode(): Int {
        var result = verticalArrangement.hashCode()
        result = 31 * result + horizontalAlignment.bias.hashCode()
        return result
    }

    override fun toString(): String {
        return "ColumnMeasurePolicy(verticalArrangement=$verticalArrangement, " +
            "horizontalAlignment=$horizontalAlignment)"
    }
}
