/*
 * Turns a named animation marker into start and end fractions of a composition's duration, clamped
 * to 0..1.
 */
package unnamed

import kotlin.ranges.coerceIn

abstract class MarkerProgress {

    abstract fun getStartFraction(composition: AnimationComposition): Float
    abstract fun getEndFraction(composition: AnimationComposition): Float

    /** The bounds of the given [marker]. */
    data class Marker(
        val marker: String
    ) : MarkerProgress() {
        override fun getStartFraction(composition: AnimationComposition): Float {
            // A missing marker starts at 0. For example, start 30 with duration 120 gives 0.25.
            return (composition.findMarker(marker)?.start ?: 0f)
                .div(composition.duration)
                .coerceIn(0f, 1f)
        }

        override fun getEndFraction(composition: AnimationComposition): Float {
            // The end is the marker's start plus its duration. A missing marker yields 1.
            return composition.findMarker(marker)
                ?.let { it.start + it.duration }
                ?.div(composition.duration)
                ?.coerceIn(0f, 1f)
                ?: 1f
        }
    }
}
