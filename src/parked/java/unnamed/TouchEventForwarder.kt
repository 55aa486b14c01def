package unnamed

import android.view.MotionEvent
import kotlin.jvm.functions.Function1

class TouchEventForwarder(@JvmField val host: TouchHost) :
    // Forwards each MotionEvent to the host's touch handler
    Function1<MotionEvent, Unit> {
    /**
     * The event is passed on unchanged; any result of the handler is discarded.
     */
    override fun invoke(p1: MotionEvent) {
        host.onTouchEvent.invoke(p1)
    }
}
