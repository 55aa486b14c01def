/*
 * Binds the cached steps entry to an Int?. It observes that key, or an empty stream when observe
 * gives null, and parses each string with toIntOrNull.
 */
package unnamed

import java.util.Objects

class StepCountValue : RxBoundValue<Int?>(
  TagNames.TAG_SELF,
  AppEventBus.instance.store().cache.values.observe(KEY_ID) ?: EmptyValueStream.INSTANCE,
  TagWeights.weightFor(TagNames.TAG_SELF),
) {

  companion object {
    @JvmField
    val KEY_ID: Int = StepSeries.STEPS.id
  }

  override fun computeValue(nextValue: String): Int? {
    return nextValue.toIntOrNull()
  }

  /**
   * Seeds the value from the cache, so a missing or non-numeric entry starts at 0.
   */
  init {
    val stored = AppEventBus.instance.store().cache.values.get(KEY_ID) as String?

    value.set(stored?.toIntOrNull() ?: 0)
    Objects.toString(value.get())
  }

}
