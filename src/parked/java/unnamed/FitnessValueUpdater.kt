/*
 * Parses a heart-rate string and stores it in the shared fitness state, keeping the previous
 * variation and noise. Then it stops the feature and starts it again with the given update
 * callback.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.sensor.fitness.FitnessFeature
import com.ralvevan.facerrel.lib.api.sensor.fitness.FitnessSensor
import com.ralvevan.facerrel.lib.api.sensor.fitness.FitnessState
import java.time.Instant

class FitnessValueUpdater(val fitnessSensor: FitnessFeature, val onUpdate: AndroidContextProviderImpl) :
    Function2<FitnessSensor, String, Unit?> {
    override fun invoke(p1: FitnessSensor, p2: String): Unit? {
        fitnessSensor.isRunning()

        // A string that is not a number returns null before the state or the sensor is touched.
        // For example, "72" stores 72, while "n/a" changes nothing.
        val heartRate = p2.toIntOrNull() ?: return null
        val sampleState = FitnessSensor.sampleState
        val oldState = sampleState.cache.service.current() as FitnessState?
        val heartRateVariation = oldState?.heartRateVariation ?: 0
        val heartRateNoise = oldState?.heartRateNoise ?: 0
        val updatedState = FitnessState(
            heartRateVariation,
            heartRate,
            heartRateNoise,
            Instant.now()
        )
        sampleState.set(updatedState)

        // Restart the sensor after storing the new value
        fitnessSensor.setActive(false)
        fitnessSensor.start(onUpdate)
        return Unit
    }
}
