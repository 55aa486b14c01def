package unnamed

import android.view.MotionEvent

object FlaggedContentEvent : Labeled {

    /**
     * Hands the pointer event's [MotionEvent] to [block], shifted by the packed [offset] and
     * optionally marked as cancelled, then restores its location and action.
     */
    @JvmStatic
    fun withMotionEvent(
        pointerEvent: PointerEvent,
        offset: Long,
        block: (MotionEvent) -> Unit,
        cancel: Boolean,
    ) {
        // Throws rather than proceeding when the pointer event carries no MotionEvent.
        val motionEvent = pointerEvent.motionEvent
            ?: throw IllegalArgumentException("The PointerEvent receiver cannot have a null MotionEvent.")
        val action = motionEvent.action
        if (cancel) {
            motionEvent.action = MotionEvent.ACTION_CANCEL
        }
        // The offset packs the x float bits in the high 32 bits and y in the low 32.
        val xBits = (offset shr 32).toInt()
        val yBits = (offset and 0xffffffffL).toInt()
        // Shifting by the negated offset first and back afterwards, then restoring the saved
        // action, leaves the event as it was for later handlers.
        motionEvent.offsetLocation(-Float.fromBits(xBits), -Float.fromBits(yBits))
        block(motionEvent)
        motionEvent.offsetLocation(Float.fromBits(xBits), Float.fromBits(yBits))
        motionEvent.action = action
    }

    /**
     * Event label only; this event carries no parameters.
     */
    override fun name(): String {
        return "looks_inappropriate_content_flagged"
    }

    override fun params(): Map<*, *>? {
        return null
    }
}
