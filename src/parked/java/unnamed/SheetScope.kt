package unnamed

/** Receiver for the content of a modal bottom sheet. */
interface SheetScope {
  companion object {
    /**
     * Creates a weight modifier. Weight must be greater than 0; larger values are capped at
     * [Float.MAX_VALUE].
     */
    @JvmStatic
    fun weight(
      weight: Float
    ): UiModifier {
      // Written as a negation so NaN is also rejected, because every comparison with NaN is false.
      if (!(weight > 0.0)) {
        ArgumentErrors.raise("invalid weight; must be greater than zero")
      }
      // Positive infinity is capped to Float.MAX_VALUE.
      return WeightModifier(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
    }
  }
}
