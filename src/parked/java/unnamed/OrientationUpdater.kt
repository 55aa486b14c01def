package unnamed

import com.badlogic.gdx.math.Matrix4
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Moves the current state into [outRef], then stores the given state relative to the sensor
 * state in [stateRef] and records the time of the update in [timestampRef].
 */
class OrientationUpdater2(
        val outRef: AtomicReference<MotionSensorState?>,
        val stateRef: AtomicReference<MotionSensorState?>,
        val sensorStateRef: AtomicReference<MotionSensorState?>,
        val timestampRef: AtomicLong
) : (MotionSensorState?) -> Unit {
    override fun invoke(state: MotionSensorState?) {
        // The previous state moves to outRef before being replaced, so outRef gets null on the
        // first call.
        val out = stateRef.get()
        outRef.set(out)

        // A null state throws NullPointerException here, before stateRef changes.
        val current = state!!
        // With no sensor state stored yet, a freshly constructed MotionSensorState is the
        // reference.
        val sensorState = sensorStateRef.get() ?: MotionSensorState()
        // Orientation relative to the sensor's orientation: current * inverse(sensor).
        val jRef = Matrix4(current.orientation)
        // libGDX inv() throws when the sensor matrix has zero determinant.
        val zeroRef = Matrix4(sensorState.orientation).inv()
        // In-place post-multiply: jRef becomes current * inverse(sensor).
        jRef.mul(zeroRef)

        // Copy of the current location minus the sensor's location.
        val relativeLocation = RU3(0)
        relativeLocation.d(current.location)
        val sensorLocation = sensorState.location
        val sensorLocationX = sensorLocation.a
        val sensorLocationY = sensorLocation.b
        val sensorLocationZ = sensorLocation.c
        relativeLocation.c(
                relativeLocation.a - sensorLocationX,
                relativeLocation.b - sensorLocationY,
                relativeLocation.c - sensorLocationZ
        )

        // Copy of the current velocity minus the sensor's velocity.
        val relativeVelocity = RU3(0)
        relativeVelocity.d(current.velocity)
        val sensorVelocity = sensorState.velocity
        val sensorVelocityX = sensorVelocity.a
        val sensorVelocityY = sensorVelocity.b
        val sensorVelocityZ = sensorVelocity.c
        relativeVelocity.c(
                relativeVelocity.a - sensorVelocityX,
                relativeVelocity.b - sensorVelocityY,
                relativeVelocity.c - sensorVelocityZ
        )

        // Acceleration and errorState pass through unchanged, not relative to the sensor.
        stateRef.set(MotionSensorState(
                jRef,
                relativeLocation,
                relativeVelocity,
                acceleration = current.acceleration,
                errorState = current.errorState
        ))
        // Stored after the new state, using wall-clock milliseconds.
        val timestamp = System.currentTimeMillis()
        timestampRef.set(timestamp)
    }

}
