/*
 * Callback contract that receives a pointer position as two floats plus a Long time value.
 */
package unnamed

internal interface PointerCallback {
    fun onPointer(pointerX: Float, pointerY: Float, time: Long)
}
