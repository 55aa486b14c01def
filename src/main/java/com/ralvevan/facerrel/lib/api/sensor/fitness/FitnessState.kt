/*
 * An immutable snapshot of a heart rate, its accuracy and when it was taken.
 */
package com.ralvevan.facerrel.lib.api.sensor.fitness

import java.time.Instant
import java.time.ZonedDateTime

data class FitnessState(
    val heartRate: Int,
    val invisCompHeartRate: Int,
    val accuracy: Int,
    val createdAt: Instant
) {
    constructor() : this(0)
    /**
     * The Int argument is ignored: every field is zero and createdAt is the current time.
     */
    constructor(
        i: Int
    ) : this(
        0,
        0,
        0,
        ZonedDateTime.now().toInstant()
    )

    class Defaults
}
