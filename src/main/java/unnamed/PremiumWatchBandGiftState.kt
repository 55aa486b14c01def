/*
 * Immutable holder of three values, with equals, hashCode and copy generated.
 */
package unnamed

data class PremiumWatchBandGiftState(
    val laterCount: Int,
    val lastLaterTime: Long,
    val didOpenStore: Boolean,
)
