/*
 * Moves a float from a start value to an end value over a fixed duration, each time an event
 * fires. onStart resets the clock and arms an atomic flag, updateSelf computes the eased value
 * from elapsed time until the duration passes, and onStop halts it early, leaving the value where
 * it is.
 */
package com.ralvevan.facerrel.lib.engine.dependency.concrete

import android.util.Log
import android.view.animation.Interpolator

import com.ralvevan.facerrel.lib.engine.dependency.HierarchicalDependency
import com.ralvevan.facerrel.lib.utils.EventTriggerable

import java.util.concurrent.atomic.AtomicBoolean

class InterpolateOnEventDependency(private val startValue: Float, private val endValue: Float, private val duration: Long, private val interpolator: Interpolator): HierarchicalDependency<Float>(), EventTriggerable {

    /**
     * Reset on every onStart, so a second start restarts from startValue instead of continuing.
     */
    private var startTime: Long = System.currentTimeMillis()
    private var currentValue: Float = startValue
    private val isInterpolating = AtomicBoolean(false)

    /**
     * Returns true while the flag is armed, so the frame that finishes the run still reports a
     * change.
     */
    override fun updateSelf(currentTimeMillis: Long): Boolean {
        // Update the value while actively interpolating
        if (isInterpolating.get()) {
            val elapsedTime = currentTimeMillis - startTime
            // Example: start 0, end 100, duration 500 ms, 250 ms elapsed; a linear interpolator
            // gives 0 + 0.5 × 100 = 50.
            if (duration > 0) {
                // Calculate the current value based on interpolation
                currentValue = startValue + interpolator.getInterpolation(elapsedTime.toFloat() / duration) * (endValue - startValue)
            } else {
                // With zero or negative duration the later check still sees elapsed ≥ duration and
                // snaps to endValue.
                currentValue = startValue
                isInterpolating.set(false)
            }
            // Past the duration the interpolator fraction would exceed 1, so the value is clamped
            // here.
            if (elapsedTime < duration) {
                // Still interpolating
            } else {
                // Interpolation complete
                currentValue = endValue // Ensure it lands on the exact end value
                isInterpolating.set(false)
            }
            return true
        } else {
            return false
        }
    }

    override fun onStart() {
        // Start or restart interpolation immediately when the event is triggered
        startTime = System.currentTimeMillis()
        currentValue = startValue
        isInterpolating.set(true)
        Log.d(InterpolateOnEventDependency::class.java.simpleName, "Start Interpolating Event Fired!")
    }

    override fun onStop() {
        // Stop Interpolating
        isInterpolating.set(false)
    }

    override fun get(): Float? {
        return currentValue
    }

    /**
     * Idle instances report no invalidation, so their value is only pushed while a run is active.
     */
    override fun isInvalidated(): Boolean {
        return isInterpolating.get()
    }
}
