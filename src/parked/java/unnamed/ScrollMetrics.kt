/*
 * Mutable holder for a scroll shape, grid size, duration, scale and offsets.
 */
package unnamed

class ScrollMetrics{
    var shape: ScrollShape? = null

    var columns = 0

    var rows = 0

    var duration: Long = 0

    var scale = 0f

    var offsetX = 0f

    var offsetY = 0f
}
