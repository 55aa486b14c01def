package unnamed

/**
 * A range of values together with the current active value.
 *
 * @property current the active value; must not be [Float.NaN]
 * @property range [ProgressRange] of the values allowed for this component
 */
class ProgressBarRangeInfo(val current: Float, val range: ProgressRange) {

  init {
    // A NaN current would never equal itself under ==, so equals would fail even for matching
    // instances.
    require(!current.isNaN()) { "current must not be NaN" }
  }

  companion object {
    /**
     * [ProgressBarRangeInfo] with a current value of 0 and a [ProgressRange] of 0
     */
    @JvmField
    val ZERO = ProgressBarRangeInfo(0f, ProgressRange(0f))
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ProgressBarRangeInfo) {
      return false
    }
    return current == other.current && range == other.range
  }

  // steps is always 0, so it only adds the final multiplication
  override fun hashCode(): Int {
    return (range.hashCode() + current.hashCode() * 31) * 31
  }

  override fun toString(): String {
    // Steps is always printed as 0.
    return "ProgressBarRangeInfo(current=$current, range=$range, steps=${0})"
  }
}
