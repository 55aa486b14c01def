/*
 * Keeps a packed Long in lastValue, plus a state that is either an orientation or per-pointer
 * timestamps. predictOffset adds each position change to lastValue and returns that total
 * shortened by a deceleration, along its direction or along one axis. recordPointer instead keeps
 * lastValue at the earliest stored pointer timestamp, which getTimestamp returns.
 */
package unnamed

import android.util.SparseLongArray
import java.util.NoSuchElementException
import kotlin.math.abs
import kotlin.math.sign

class VelocityTracker : TimestampSource {
    // Either the DisplayType orientation or the SparseLongArray of timestamps per pointer id
    @JvmField
    var state: Any? = null

    @JvmField
    var lastValue: Long = 0

    constructor(lastValue: Long, orientation: DisplayType?) {
        this.state = orientation
        this.lastValue = lastValue
    }

    constructor(orientation: DisplayType?) : this(0L, orientation)

    /**
     * Leaves state null, so recordPointer cannot be used until state holds a SparseLongArray.
     */
    constructor()

    /**
     * Adds the change between the two positions to [lastValue] and, once its size along the
     * orientation reaches [deceleration], returns it reduced by that amount.
     */
    fun predictOffset(
        currentPosition: Long,
        currentTime: Long,
        deceleration: Float
    ): Long {
        val delta = Offset.minus(currentPosition, currentTime)
        // lastValue keeps the running total, and the returned value is a reduced copy of it.
        lastValue = Offset.plus(lastValue, delta)

        val orientation = state as DisplayType?
        val velocity = when (orientation) {
            null -> Offset.getDistance(lastValue)
            else -> abs(lastValue.velocityComponent())
        }

        // Because the check is negated, a NaN magnitude also leads to the no-offset result.
        if (!(velocity >= deceleration)) {
            // packed (NaN, NaN): no offset
            return 9205357640488583168L
        }

        if (orientation == null) {
            // Example: lastValue (30, 40) with deceleration 10 gives unit vector (0.6, 0.8) and
            // result (24, 32).
            val absVelocityVector = Offset.div(lastValue, Offset.getDistance(lastValue))
            val vectorWithPredictedEnd = Offset.times(absVelocityVector, deceleration)
            return Offset.minus(lastValue, vectorWithPredictedEnd)
        } else {
            // Moves the axis component toward zero by deceleration and keeps the other component.
            // For example, Horizontal (-25, 3) with deceleration 10 gives (-15, 3).
            val predictedEndVelocity =
                lastValue.velocityComponent() - sign(lastValue.velocityComponent()) * deceleration
            val crossComponent = Float.fromBits(
                (if (orientation == DisplayType.Horizontal) lastValue and 0xffffffffL else lastValue shr 32).toInt()
            )
            val predictedVector = when (orientation) {
                DisplayType.Horizontal ->
                    (predictedEndVelocity.toRawBits().toLong() shl 32) or
                        (crossComponent.toRawBits().toLong() and 0xffffffffL)

                else ->
                    (crossComponent.toRawBits().toLong() shl 32) or
                        (predictedEndVelocity.toRawBits().toLong() and 0xffffffffL)
            }
            return predictedVector
        }
    }

    // x (upper 32 bits) for Horizontal, y (lower 32 bits) otherwise
    fun Long.velocityComponent(): Float = Float.fromBits(
        (if ((state as DisplayType?) == DisplayType.Horizontal) this shr 32 else this and 0xffffffffL).toInt()
    )

    /**
     * Stores the timestamp for the pointer and keeps [lastValue] at the smallest stored timestamp.
     * -9223372036854775807 marks a pointer without a stored timestamp.
     */
    fun recordPointer(pointerId: Int, timestamp: Long) {
        val referenceTimestamps = state as SparseLongArray
        val previousTimestamp = referenceTimestamps.get(pointerId, -9223372036854775807L)
        // An earlier or equal timestamp for a known pointer is ignored. The minimum is recomputed
        // only when the pointer is new or held the minimum. Example: with {1:100, 2:150},
        // recordPointer(1, 200) makes lastValue 150.
        if (previousTimestamp == -9223372036854775807L || timestamp > previousTimestamp) {
            referenceTimestamps.put(pointerId, timestamp)
            if (previousTimestamp == -9223372036854775807L ||
                previousTimestamp == lastValue
            ) {
                if (referenceTimestamps.size() == 0) {
                    throw NoSuchElementException()
                }
                var minTimestamp = Long.MAX_VALUE
                for (index in 0 until referenceTimestamps.size()) {
                    minTimestamp = Math.min(minTimestamp, referenceTimestamps.valueAt(index))
                }
                lastValue = minTimestamp
            }
        }
    }

    /**
     * The motion type is not stored, and getMotionType always reports DEFAULT.
     */
    override fun setMotionType(motionType: MotionType) {}

    override fun getMotionType(): MotionType = MotionType.DEFAULT

    override fun getTimestamp(): Long = lastValue
}
