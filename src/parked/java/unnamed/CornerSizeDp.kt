/*
 * A corner size given in dp that samples to pixels by converting the stored size through the given
 * density, ignoring the size argument. Equality compares sizes with FloatEquality.
 */
package unnamed

internal class CornerSizeDp(val size: Float) : FloatSampler {
    override fun sample(size: Long, density: Density): Float {
        return density.run {
            this@CornerSizeDp.size.toPx()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerSizeDp) return false
        if (!FloatEquality.isEqual(size, other.size)) return false
        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $size.dp)"
    }
}
