/*
 * Turns rotation-vector sensor events into a rotation matrix and orientation angles. Each call
 * falls back first to the caller's previous value and then to a shared default. getRotationMatrix
 * should run first, because getOrientationVector reads the matrix and not the event values.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.badlogic.gdx.math.Matrix4
import java.util.concurrent.TimeUnit

object SensorRotation {

    val timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    /**
     * Shared instance returned when no matrix is available, so callers mutating the result would
     * change it for every later caller.
     */
    val defaultRotation = Matrix4().apply {
        a()
    }

    /**
     * Shared fallback orientation, with the same sharing caveat as defaultRotation.
     */
    val zeroVector = Orientation();

    val scratchVector = Orientation();

    fun getOrientationVector(sensorEvent: SensorEvent, rotationMatrix: Matrix4, previousOrientation: Orientation?): Orientation {
        val liveOrientation: Orientation? = when (sensorEvent.sensor.type) {
            Sensor.TYPE_ROTATION_VECTOR -> Orientation().also {
                val values = FloatArray(3)
                // Fills azimuth, pitch and roll in radians from the 16-float matrix array.
                SensorManager.getOrientation(rotationMatrix.`val`, values)
                it.set(values[0], values[1], values[2])
            }
            // Game rotation vector, handled like the standard one.
            15 /*GAME_ROTATION_VECTOR*/ -> Orientation().also {
                val values = FloatArray(3)
                SensorManager.getOrientation(rotationMatrix.`val`, values)
                it.set(values[0], values[1], values[2])
            }

            else -> null
        }
        // For any other sensor type, the previous orientation is returned, or zeroVector if there
        // was none.
        return liveOrientation ?: previousOrientation ?: zeroVector
    }

    fun getRotationMatrix(sensorEvent: SensorEvent, matrix: Matrix4?): Matrix4 {
        val liveRotationMatrix: Matrix4? = when (sensorEvent.sensor.type) {
            Sensor.TYPE_ROTATION_VECTOR -> Matrix4().also {
                it.a()
                // Writes a fresh 4x4 matrix per event, so earlier results are left untouched.
                SensorManager.getRotationMatrixFromVector(it.`val`, sensorEvent.values)
            }

            15 /*GAME_ROTATION_VECTOR*/ -> Matrix4().also {
                it.a()
                SensorManager.getRotationMatrixFromVector(it.`val`, sensorEvent.values)
            }

            else -> null
        }
        return liveRotationMatrix ?: matrix ?: defaultRotation
    }
}
