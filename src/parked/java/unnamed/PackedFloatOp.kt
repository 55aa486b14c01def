package unnamed

/**
 * Each long packs two floats as raw bits, with x in the high 32 bits and y in the low 32 bits.
 * Every op reads and writes this layout.
 */
fun interface PackedFloatOp {

    /** Apply the binary operation to two packed longs. */
    fun apply(a: Long, b: Long): Long

    /**
     * Pre-built operations.
     */
    object Ops {

        /** Same factor on both components, from [ContentScaleMath.fitScale]. */
        @JvmField
        val scalar: ScalarOp = ScalarOp()

        /** Maximum component ratio: max(b.x/a.x, b.y/a.y). */
        @JvmField
        val maxRatio: MaxRatioOp = MaxRatioOp()

        /** Returns (1,1) if b >= a component-wise, else the fit scale of a and b. */
        @JvmField
        val clamped: ClampedOp = ClampedOp()

        @JvmField
        val zeroOp: ScaleModeOp = ScaleModeOp(0)

        /** Component-wise divide: result[i] = b[i] / a[i]. */
        @JvmField
        val componentDivide: ComponentDivideOp = ComponentDivideOp()

        /** Same factor on both components, from [ContentScaleMath.fitScale]. */
        class ScalarOp : PackedFloatOp {
            override fun apply(a: Long, b: Long): Long {
                val scale = ContentScaleMath.fitScale(a, b)
                // Both halves get the same bits. The mask is needed because toLong() sign-extends
                // a negative float's bits, which would otherwise OR ones into the high half.
                return scale.toRawBits().toLong() shl 32 or (scale.toRawBits().toLong() and 0xFFFFFFFFL)
            }
        }

        /** Maximum of component ratios: max(b.x/a.x, b.y/a.y). */
        class MaxRatioOp : PackedFloatOp {
            override fun apply(a: Long, b: Long): Long {
                // shr is arithmetic, but toInt() keeps only the low 32 bits, so the sign extension
                // never reaches the decoded float.
                val ax = Float.fromBits((a shr 32).toInt())
                val ay = Float.fromBits((a and 0xFFFFFFFFL).toInt())
                val bx = Float.fromBits((b shr 32).toInt())
                val by = Float.fromBits((b and 0xFFFFFFFFL).toInt())
                // A zero component in a gives Infinity, or NaN for 0/0. Float division never
                // throws.
                val rx = bx / ax
                val ry = by / ay
                // maxOf on floats returns NaN if either ratio is NaN. Example: a=(2,4), b=(6,2)
                // gives 3.0 in both halves.
                val ratio = maxOf(rx, ry)
                return ratio.toRawBits().toLong() shl 32 or (ratio.toRawBits().toLong() and 0xFFFFFFFFL)
            }
        }

        /** Returns (1,1) if b >= a component-wise, else the fit scale of a and b. */
        class ClampedOp : PackedFloatOp {
            override fun apply(a: Long, b: Long): Long {
                val ax = Float.fromBits((a shr 32).toInt())
                val ay = Float.fromBits((a and 0xFFFFFFFFL).toInt())
                val bx = Float.fromBits((b shr 32).toInt())
                val by = Float.fromBits((b and 0xFFFFFFFFL).toInt())
                // A NaN component fails this test and falls through to fitScale. Example:
                // a=(100,50), b=(200,80) gives (1,1).
                return if (bx >= ax && by >= ay) {
                    1.0f.toRawBits().toLong() shl 32 or (1.0f.toRawBits().toLong() and 0xFFFFFFFFL)
                } else {
                    val scale = ContentScaleMath.fitScale(a, b)
                    scale.toRawBits().toLong() shl 32 or (scale.toRawBits().toLong() and 0xFFFFFFFFL)
                }
            }
        }

        /** Component-wise divide: result[i] = b[i] / a[i]. */
        class ComponentDivideOp : PackedFloatOp {
            override fun apply(a: Long, b: Long): Long {
                val ax = Float.fromBits((a shr 32).toInt())
                val ay = Float.fromBits((a and 0xFFFFFFFFL).toInt())
                val bx = Float.fromBits((b shr 32).toInt())
                val by = Float.fromBits((b and 0xFFFFFFFFL).toInt())
                val rx = bx / ax
                val ry = by / ay
                // Unlike the scalar ops, the halves may differ. Example: a=(2,4), b=(6,2) gives
                // (3.0, 0.5).
                return rx.toRawBits().toLong() shl 32 or (ry.toRawBits().toLong() and 0xFFFFFFFFL)
            }
        }
    }
}
