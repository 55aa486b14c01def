/*
 * Callback that receives a drag step as x and y deltas plus a time value.
 */
package unnamed

interface DragListener {
  fun onDrag(deltaX: Float, deltaY: Float, time: Long)
}
