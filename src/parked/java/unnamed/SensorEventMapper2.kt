/*
 * Function object whose behavior is picked by kind. Kind 0 hands a MotionEvent2 to
 * MotionEvent3.handle, kind 1 turns a sensor event into a CompassState, and any other kind calls
 * the given string function twice.
 */
package unnamed

import android.hardware.SensorEvent
import android.os.SystemClock
import com.badlogic.gdx.math.Matrix4
import java.time.Instant
import java.util.concurrent.TimeUnit

class SensorEventMapper2(val kind: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (this.kind) {
            0 -> {
                MotionEvent3.handle(input as MotionEvent2, 0)
                Unit
            }
            1 -> {
                // An input of the wrong type throws ClassCastException at these casts.
                val event = input as SensorEvent
                // The previous matrix and orientation are passed into the new calculations; both
                // are null when there is no prior state.
                val state: CompassState? = CompassFlowProvider.compassState.latest()
                // 11 is Sensor.TYPE_ROTATION_VECTOR
                if (event.sensor.type != 11) {
                    null
                } else {
                    val timeUnit: TimeUnit = SensorRotation.timeUnit
                    val matrix: Matrix4 = SensorRotation.getRotationMatrix(event, state?.rotationMatrix)
                    // The time comes from subtracting the event's age from now. Example: an
                    // elapsedRealtimeNanos of 5,000,000,000 and a timestamp of 4,998,000,000 give
                    // an instant 2 ms before now.
                    CompassState(matrix, SensorRotation.getOrientationVector(event, matrix, state?.orientation), event.accuracy, Instant.now().minusNanos(SystemClock.elapsedRealtimeNanos() - event.timestamp))
                }
            }
            else -> {
                // The calls happen in order, User then UserFollowing, and their results are
                // discarded.
                val s = input as (String) -> Any?
                s("User")
                s("UserFollowing")
                Unit
            }
        }
    }
}
