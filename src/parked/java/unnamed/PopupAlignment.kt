/*
 * Sealed choice of popup placement. Above carries one alignment that defaults to top, while
 * Attached has fixed minimized and expanded alignments.
 */
package unnamed

sealed class PopupAlignment {

    data class Above(
        val alignment: LayoutAlignment.IntFlingBehavior = LayoutAlignment.VerticalTop
    ) : PopupAlignment()

    class Attached : PopupAlignment() {
        val minimizedAlignment: BiasAlignments.VerticalBias = LayoutAlignment.VerticalTop

        /**
         * Expanded always equals minimized, so both alignments are VerticalTop.
         */
        val expandedAlignment: BiasAlignments.VerticalBias = minimizedAlignment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Attached) return false
            return minimizedAlignment == other.minimizedAlignment && expandedAlignment == other.expandedAlignment
        }

        // alwaysMinimize is always false, so its hash is a constant seed
        override fun hashCode(): Int {
            // Combines the minimized bias with the seed through HashCodes.mixFloat, then adds the
            // hash of the expanded bias.
            val seed = false.hashCode() * 31
            val combined = HashCodes.mixFloat(minimizedAlignment.bias, seed, 31)
            return expandedAlignment.bias.hashCode() + combined
        }

        override fun toString() =
            "Attached(alwaysMinimize=false, minimizedAlignment=$minimizedAlignment, expandedAlignment=$expandedAlignment)"
    }
}
