/*
 * Scroll states: idle, settled, or scrolling between two float values over a duration in
 * milliseconds.
 */
package unnamed

sealed class ScrollState {
    object Idle : ScrollState()
    object Settled : ScrollState()
    class Scrolling(@JvmField val startValue: Float, @JvmField val endValue: Float, @JvmField val durationMillis: Long) : ScrollState()
}
