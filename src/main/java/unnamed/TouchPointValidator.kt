package unnamed

import android.view.MotionEvent

object TouchPointValidator {
    /**
     * Returns true if the raw x and y of the pointer at [pointerIndex] are finite numbers.
     */
    fun isValid(motionEvent: MotionEvent, pointerIndex: Int): Boolean {
        // pointerIndex must be in 0 until pointerCount. getRawX(int) needs API 29.
        val x = motionEvent.getRawX(pointerIndex)
        val y = motionEvent.getRawY(pointerIndex)
        return x.isFinite() && y.isFinite()
    }
}
