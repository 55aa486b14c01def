/*
 * Restarts the held fitness feature with the stored listener on each timeout callback; the Long
 * argument is not read.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.sensor.fitness.FitnessFeature
import com.ralvevan.facerrel.lib.api.sensor.fitness.FitnessSensor

/**
 * Restarts the fitness feature when a sensor times out.
 */
class FitnessTimeoutHandler(val sensor : FitnessFeature, val listener : AndroidContextProviderImpl)
    : (FitnessSensor, Long) -> Unit {

    override fun invoke(sensor: FitnessSensor, l: Long) {
        val simpleName = sensor.javaClass.simpleName
        // Stop precedes start, so each callback is a restart.
        this.sensor.stop()
        this.sensor.start(listener)
    }
}
