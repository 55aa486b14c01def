/*
 * Forwards each MotionEvent unchanged to the host's current onTouchEvent function.
 */
package unnamed

import android.view.MotionEvent

class TouchEventHandler(private val host: TouchHost) : Function1<MotionEvent, Unit> {
    override fun invoke(event: MotionEvent) {
        host.onTouchEvent.invoke(event)
    }
}
