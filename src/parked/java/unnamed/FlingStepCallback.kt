/*
 * Performs one fling step. It checks whether the fling may continue, maps the delta through logic
 * and the receiver, and converts the result back to a Float.
 */
package unnamed

import androidx.compose.foundation.gestures.FlingCancellationException

public class FlingStepCallback(private val receiver: LongTransform, private val logic: V23) : FloatConverter {
    override fun performFlingStep(delta: Float): Float {
        // A non-zero delta while logic.h reports false cancels the fling. A zero delta is never
        // cancelled by this check.
        if (Math.abs(delta) != 0.0f && !(logic.h.invoke() as Boolean)) {
            throw FlingCancellationException()
        }
        val flingVector = logic.h(delta)
        val transformedOffset = receiver.transformWith(2, logic.e(flingVector))
        val transformedVelocity = logic.g(transformedOffset)
        return logic.d(transformedVelocity)
    }
}
