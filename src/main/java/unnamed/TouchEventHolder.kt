/*
 * Pairs a mutable, nullable MotionEvent with a list of arbitrary nullable items.
 */
package unnamed

import android.view.MotionEvent

class TouchEventHolder(
    val items: ArrayList<Any?>,
    var event: MotionEvent?,
)
