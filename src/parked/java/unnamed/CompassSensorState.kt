/*
 * Holds one snapshot of compass data (rotation matrix, orientation, accuracy status and creation
 * instant) and derives a heading from the azimuth.
 */
package unnamed

import android.hardware.SensorManager
import com.badlogic.gdx.math.Matrix4
import java.time.Instant
import java.time.ZonedDateTime

/**
 * With no arguments this gives default rotation, zero orientation, unreliable accuracy and the
 * current instant.
 */
data class CompassSensorState(
    val rotationMatrix: Matrix4 = SensorRotation.defaultRotation,
    val orientation: Orientation = SensorRotation.zeroVector,
    val accuracy: Int = SensorManager.SENSOR_STATUS_UNRELIABLE,
    val createdAt: Instant = ZonedDateTime.now().toInstant()
) {

    /**
     * The orientation's azimuth in degrees, normalized to the range 0 to 360.
     */
    val headingDegrees: Float
        get() = (orientation.azimuth * 57.295776f % 360f).let {  if (it < 0f) it + 360f else it }
}
