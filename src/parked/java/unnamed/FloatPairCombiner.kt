package unnamed

/**
 * Combines two packed float pairs (x in the high 32 bits, y in the low 32 bits of a [Long])
 * into a packed pair of scale factors.
 */
public fun interface FloatPairCombiner {
    fun combine(base: Long, delta: Long): Long

    companion object Combiners {

        /**
         * Divides each component of the second pair by the matching component of the first.
         */
        @JvmField
        val componentRatioCombiner: FloatPairCombiner = ComponentRatioCombiner()

        /**
         * Uses the single ratio from [componentRatio] for both components.
         */
        @JvmField
        val clampedScale: FloatPairCombiner = ClampedScale()

        /**
         * Returns 1 for both components when the first pair fits within the second,
         * otherwise behaves like [clampedScale].
         */
        @JvmField
        val defaultCombiner: FloatPairCombiner = FloatPairCombiner { base, delta ->
            val baseX = Float.fromBits((base shr 32).toInt())
            val deltaX = Float.fromBits((delta shr 32).toInt())
            val baseY = Float.fromBits((base and 0xffffffffL).toInt())
            val deltaY = Float.fromBits((delta and 0xffffffffL).toInt())
            // Both base components fit within delta, so the scale stays 1; packed (1,1) is
            // 0x3F8000003F800000.
            if (baseX <= deltaX && baseY <= deltaY) {
                (1f).toRawBits().toLong() shl 32 or
                    ((1f).toRawBits().toLong() and 0xffffffffL)
            } else {
                val result = componentRatio(base, delta)
                // The low word is masked because toLong sign-extends; otherwise a negative float
                // would set every high bit and overwrite x.
                result.toRawBits().toLong() shl 32 or
                    (result.toRawBits().toLong() and 0xffffffffL)
            }
        }

        @JvmField
        val constantCombiner = ConstantCombiner(0)

        private class ComponentRatioCombiner : FloatPairCombiner {
            override fun combine(base: Long, delta: Long): Long {
                // The arithmetic shift brings x down, and toInt keeps only those 32 bits, dropping
                // the sign extension.
                val baseX = Float.fromBits((base shr 32).toInt())
                val deltaX = Float.fromBits((delta shr 32).toInt())
                val baseY = Float.fromBits((base and 0xffffffffL).toInt())
                val deltaY = Float.fromBits((delta and 0xffffffffL).toInt())
                // A zero base component gives Infinity, or NaN for 0/0, rather than throwing.
                return (deltaX / baseX).toRawBits().toLong() shl 32 or
                    ((deltaY / baseY).toRawBits().toLong() and 0xffffffffL)
            }
        }

        private class ClampedScale : FloatPairCombiner {
            override fun combine(base: Long, delta: Long): Long {
                val result = componentRatio(base, delta)
                return result.toRawBits().toLong() shl 32 or
                    (result.toRawBits().toLong() and 0xffffffffL)
            }
        }

        /**
         * Uses the larger of the two component ratios for both components.
         */
        @JvmField
        val maxRatio: FloatPairCombiner = FloatPairCombiner { base, delta ->
            val baseX = Float.fromBits((base shr 32).toInt())
            val deltaX = Float.fromBits((delta shr 32).toInt())
            val baseY = Float.fromBits((base and 0xffffffffL).toInt())
            val deltaY = Float.fromBits((delta and 0xffffffffL).toInt())
            // Example: base (100,50) and delta (200,400) give ratios 2 and 8, so both components
            // become 8; a NaN ratio yields NaN.
            val result = kotlin.math.max(deltaX / baseX, deltaY / baseY)
            result.toRawBits().toLong() shl 32 or
                (result.toRawBits().toLong() and 0xffffffffL)
        }
    }
}
