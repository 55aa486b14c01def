/*
 * Holds a capture rate and an encode rate as a pair of integers.
 */
package unnamed

data class CaptureEncodeRates(
    val captureRate: Int,
    val encodeRate: Int
)
