package com.ralvevan.facerrel.lib.engine.dependency

import android.util.Log

import com.ralvevan.facerrel.lib.utils.MathUtils
import com.ralvevan.facerrel.lib.utils.interfaces.Action

import java.util.concurrent.TimeUnit

/**
 * PulseDependency is a BaseDependency that emits a value which starts at 1f when
 * 'activate()' is called and falls continuously to 0f over the specified interval
 *
 * @param interval Interval over which the pulse falls from 1f to 0f
 * @param intervalTimeUnit Unit of Time for the interval being specified (e.g. Milliseconds, Seconds, Minutes)
 */
class PulseDependency(private val interval: Long, private val intervalTimeUnit: TimeUnit) :
        BaseDependencyHost<Float>(), Action {

    /**
     * Internal 'currentValue' for the BaseDependency calculation
     *
     * This value is 1 right after an 'activate' call and falls linearly to 0 as the time since
     * that call approaches the prescribed [interval]; it is updated after each update cycle
     */
    private var currentValue: Float = 0f

    /**
     * Time in Milliseconds at which the [activate] method of this [PulseDependency] was last called
     */
    private var lastStartedTime: Long = 0

    /**
     * Overrides [BaseDependencyHost.isInvalidated] to ensure that the live operation of the
     * [PulseDependency] is stateful (e.g. values emitted will vary with each call to [update]...
     * any mechanisms that would stop updates from occurring are bypassed in this Dependency)
     *
     * @return <i>true</i> in all cases; the data is always invalidated during an update call
     */
    override fun isInvalidated(): Boolean = true

    /**
     * Updates the internal data for the [PulseDependency] by calculating the time
     * period since the last 'activate()' call relative to the prescribed [interval]
     */
    override fun updateSelf(currentTimeInMillis: Long) {
        // Calculate the interval based on the set time unit
        val intervalInMillis = intervalTimeUnit.toMillis(interval)
        // Uses the same System clock as activate, so both timestamps share one base. Before any
        // activate, lastStartedTime is 0 and the elapsed time is very large.
        val timeSinceLastStarted = System.currentTimeMillis() - lastStartedTime

        currentValue = MathUtils.clamp((1.0 - timeSinceLastStarted / intervalInMillis.toDouble()).toFloat(), 0f, 1f)

        Log.v(PulseDependency::class.java.simpleName, "Current value is: [$currentValue]")
    }

    /**
     * Returns Float value of the current reserved and internal 'currentValue' for the
     * [PulseDependency]. This value is updated after each update cycle.
     *
     * @return Float value between 0 and 1f, falling from 1f towards 0f as the time since
     * the last [activate] call approaches the [interval]
     */
    override fun get(): Float {
        // Returns the value from the last updateSelf, not one computed at call time.
        return currentValue
    }

    /**
     * Starts a new pulse by recording the current time
     */
    override fun activate() {
        // Calling again mid-pulse restarts it at 1.
        lastStartedTime = System.currentTimeMillis()
        Log.d(PulseDependency::class.java.simpleName, "Pulse Dependency was Activated; lastStartedTime is now [$lastStartedTime]")
    }

}
