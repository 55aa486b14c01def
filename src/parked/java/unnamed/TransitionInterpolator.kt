package unnamed

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

/**
 * Returns a function that interpolates linearly from the value of the previous state to the value of
 * the current state over the 50 ms following [startTime], or returns null while there is no current state.
 */

fun CatalogLifecycleOwner.interpolator(startTime: AtomicLong, previousState: AtomicReference<SensorState>, currentState: AtomicReference<SensorState>, valueGetter: (SensorState) -> Float): (Boolean) -> Double? {
    return {
        val nowState = currentState.get()
        if (nowState != null) {
            val lastData = previousState.get()
            val lastTime = startTime.get()

            // With no previous state there is nothing to blend from, so the current value is used
            // as is.
            if (lastData != null) {
                val v1 = valueGetter(lastData)
                val v2 = valueGetter(nowState)
                val tms = System.currentTimeMillis() - lastTime
                val t0 = 0L
                val t1 = 50L
                val tb = min(t0, t1)
                val tt = max(t0, t1)

                // Negative elapsed time, as when the clock moves backwards, is treated as 0 and
                // yields the previous value.
                val tc = if (tms > tb) {
                    tms
                } else {
                    tb
                }

                // For example, 25 ms in with values 2 and 6 gives 2 + 4 × 0.5 = 4; from 50 ms on
                // it stays at 6.
                v1.toDouble() + (v2 - v1.toDouble()) * (min(tc, tt).toDouble() / t1)
            } else {
                valueGetter(nowState).toDouble()
            }
        } else {
            null
        }

    }
}
