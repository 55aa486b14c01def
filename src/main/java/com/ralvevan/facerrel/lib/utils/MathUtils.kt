package com.ralvevan.facerrel.lib.utils

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/** Numeric helpers shared by the engine, its parsers and the sensor readers. */
object MathUtils {

    const val NANOS_PER_SECOND: Double = 1_000_000_000.0

    private const val FLOAT_TOLERANCE = 0.000001f

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)

    @JvmStatic
    fun isZero(value: Float): Boolean = abs(value) <= FLOAT_TOLERANCE

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun roundToLong(value: Double): Long = value.roundToLong()

    @JvmStatic
    fun roundToLong(value: Float): Long = value.roundToLong()
}
