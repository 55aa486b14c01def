package unnamed

/** An [AnimationVector] that holds a single [Float] value. */
class AnimationVector1D(init: Float) : AnimationVector() {

    override val size: Int = 1

    /** Accesses the value of the [AnimationVector1D] at a given [index]. */
    override fun get(index: Int): Float = when (index) {
        // Only index 0 exists; any other index reads as 0f instead of throwing.
        0 -> value
        else -> 0f
    }

    /**
     * New vectors start at 0f, the same value reset() leaves.
     */
    override fun newVector(): AnimationVector = AnimationVector1D(0f)

    override fun reset() {
        value = 0f
    }

    /** Sets the value of the [AnimationVector1D] at a given [index]. */
    override fun set(index: Int, value: Float) {
        // Writes to any index other than 0 are dropped without error.
        when (index) {
            0 -> this.value = value
        }
    }

    override fun equals(other: Any?): Boolean =
        other is AnimationVector1D && other.value == this.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "AnimationVector1D: value = $value"

    /** [value] holds the numeric value. */
    var value: Float = init
}
