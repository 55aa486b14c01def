package com.ralvevan.facerrel.lib.engine.script.pulsar.method

/**
 * A set of method overrides for dynamic values.
 */
interface MethodOverrides {

    /**
     * A simple test method for method overrides.
     */
    fun unitTest(): String

    /**
     * Returns a random value between [min] and [max].
     */
    fun stateRand(min: Double, max: Double): Int

    /**
     * Returns a random value between [min] and [max].
     */
    fun wakeRand(min: Double, max: Double): Int

    /* Returns the value of the x-axis accelerometer from the onboard sensor */
    fun accelerometerX() : Double

    /* Returns the value of the y-axis accelerometer from the onboard sensor */
    fun accelerometerY() : Double

    /* Returns the raw value of the x-axis accelerometer from the onboard sensor */
    fun accelerometerRawX() : Double

    /* Returns the raw value of the y-axis accelerometer from the onboard sensor */
    fun accelerometerRawY() : Double

    /* Returns the value of the x-axis gyroscope from the onboard sensor */
    fun gyroX() : Double

    /* Returns the value of the y-axis gyroscope from the onboard sensor */
    fun gyroY() : Double

    /* Returns the raw value of the x-axis gyroscope from the onboard sensor */
    fun gyroRawX() : Double

    /* Returns the raw value of the y-axis gyroscope from the onboard sensor */
    fun gyroRawY() : Double

}
