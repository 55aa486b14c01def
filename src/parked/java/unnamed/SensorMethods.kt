/*
 * Answers script queries for accelerometer and gyroscope X and Y readings, filtered or raw, by
 * indexing the arrays SensorReader keeps per sensor type. It also draws bounded random integers
 * from two shared holders. Each sensor getter falls back to 0.0 when no reader instance exists,
 * the sensor has no array, or the array is too short for the axis.
 */
package unnamed

import android.hardware.Sensor
import com.ralvevan.facerrel.lib.engine.script.pulsar.method.MethodOverrides

/**
 * Provides script methods for reading values from the accelerometer and gyroscope sensors, and for random numbers.
 */
internal class SensorMethods : MethodOverrides {
    val unitTestHelper = ContextUtils()
     val stateRandom = RandomSource()

    /**
     * Index 0 is X; takeIf checks the size so an empty array gives 0.0 instead of throwing.
     */
    override fun accelerometerX(): Double {
        return SensorReader.getInstance()?.let {
            it.filteredValues[Sensor.TYPE_ACCELEROMETER]?.takeIf { ig -> ig.size > 0 }?.get(0)?.toDouble()
        } ?: 0.0
    }

    /**
     * Y is index 1, so the array needs at least two entries.
     */
    override fun accelerometerY(): Double {
        return SensorReader.getInstance()?.let {
            it.filteredValues[Sensor.TYPE_ACCELEROMETER]?.takeIf { ig -> ig.size > 1 }?.get(1)?.toDouble()
        } ?: 0.0
    }

    /**
     * Reads rawValues instead of filteredValues, with the same indexing and 0.0 fallback.
     */
    override fun accelerometerRawX(): Double {
        return SensorReader.getInstance()?.let {
            it.rawValues[Sensor.TYPE_ACCELEROMETER]?.takeIf { ig -> ig.size > 0 }?.get(0)?.toDouble()
        } ?: 0.0
    }

    override fun accelerometerRawY(): Double {
        return SensorReader.getInstance()?.let {
            it.rawValues[Sensor.TYPE_ACCELEROMETER]?.takeIf { ig -> ig.size > 1 }?.get(1)?.toDouble()
        } ?: 0.0
    }

    override fun gyroX(): Double {
        return SensorReader.getInstance()?.let {
            it.filteredValues[Sensor.TYPE_GYROSCOPE]?.takeIf { ig -> ig.size > 0 }?.get(0)?.toDouble()
        } ?: 0.0
    }

    override fun gyroY(): Double {
        return SensorReader.getInstance()?.let {
            it.filteredValues[Sensor.TYPE_GYROSCOPE]?.takeIf { ig -> ig.size > 1 }?.get(1)?.toDouble()
        } ?: 0.0
    }

    override fun gyroRawX(): Double {
        return SensorReader.getInstance()?.let {
            it.rawValues[Sensor.TYPE_GYROSCOPE]?.takeIf { ig -> ig.size > 0 }?.get(0)?.toDouble()
        } ?: 0.0
    }

    override fun gyroRawY(): Double {
        return SensorReader.getInstance()?.let {
            it.rawValues[Sensor.TYPE_GYROSCOPE]?.takeIf { ig -> ig.size > 1 }?.get(1)?.toDouble()
        } ?: 0.0
    }

    /**
     * Draws from ambientHolder, while stateRand uses clipModeHolder.
     */
    override fun wakeRand(min: Double, max: Double): Int {
        return RandomHolders.instance.ambientHolder.nextRandom(min, max)
    }

    override fun stateRand(min: Double, max: Double): Int {
        return RandomHolders.instance.clipModeHolder.nextRandom(min, max)
    }

    override fun unitTest(): String {
        return "OK"
    }
}
