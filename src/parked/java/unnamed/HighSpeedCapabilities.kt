/*
 * Reports which high-speed frame-rate ranges the camera supports, for one output size or for a set
 * of surfaces, by querying the stream configuration map of the held characteristics. Three lazy
 * values build on one another: the ranges for each high-speed size, their intersection across all
 * sizes, and that intersection filtered to ranges that reach 120 fps.
 */
package unnamed

import android.util.Range
import android.util.Size

class HighSpeedCapabilities(
    private val characteristics: CameraCharacteristicsHolder
) {
    companion object {
        private val FIXED_120_FPS_RANGE = Range(120, 120)

        /**
         * Keeps the ranges of the first list that also appear in every other list, in the first
         * list's order; an empty input gives an empty result.
         */
        private fun intersectLists(ranges: List<List<Range<Int>>>): List<Range<Int>> {
            if (ranges.isEmpty()) return emptyList()

            val intersection = ranges.first().toMutableList()
            ranges.drop(1).forEach { set ->
                intersection.retainAll(set)
            }

            return intersection
        }
    }

    /**
     * Keeps a range only when its upper bound is at least 120.
     */
    private val highSpeedRangesLazy = lazy {
        commonRangesLazy.value
            .filter { it.upper >= FIXED_120_FPS_RANGE.upper }
    }

    private val commonRangesLazy = lazy {
        intersectLists(ranges = constrainedRangesLazy.value)
    }

    private val constrainedRangesLazy = lazy {
        characteristics.streamConfigurationMapCompat()
            .impl.streamConfigurationMap
            .highSpeedVideoSizes
            .map { size -> getHighSpeedFpsRanges(size) }
    }

    fun getConstrainedRanges(surfaceSizes: List<Size>): Array<Range<Int>>? {
        // Only one or two surfaces of the same size are accepted; for example, two surfaces of
        // different sizes give null.
        if (surfaceSizes.size !in 1..2 ||
            surfaceSizes.distinct().size != 1
        ) {
            return null
        }

        val highSpeedFpsRanges = this
            .getHighSpeedFpsRanges(
                size = surfaceSizes[0]
            )
            .takeIf { ranges -> ranges.isNotEmpty() }
            ?: return null

        return highSpeedFpsRanges
            .let { list ->
                if (surfaceSizes.size == 2) {
                    list
                        .filter { fpsRange -> fpsRange.lower == fpsRange.upper }
                } else {
                    list
                }
            }
            .toTypedArray()
    }

    fun getHighSpeedFpsRanges(size: Size): List<Range<Int>> {
        // Any exception from the query gives an empty list, and null entries are dropped.
        return runCatching {
            this.characteristics.streamConfigurationMapCompat()
                .impl.streamConfigurationMap
                .getHighSpeedVideoFpsRangesFor(size)
        }
            .getOrNull()
            ?.filterNotNull()
            ?.toList()
            ?: emptyList()
    }
}
