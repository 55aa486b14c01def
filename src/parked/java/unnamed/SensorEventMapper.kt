/*
 * Converts pressure sensor events into PressureReading values and returns null for any other
 * sensor type.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.SystemClock
import java.time.Instant

internal class SensorEventMapper : (SensorEvent) -> PressureReading? {

    override fun invoke(event: SensorEvent): PressureReading? {
        val previousReading = PressureSensorStore.latestPressure.disposable.value
        return when (event.sensor.type) {
            // An empty values array falls back to the previous reading's pressure, then to 0. The
            // timestamp subtracts the event's age from now: an event 2,000,000 ns old yields now
            // minus 2 ms.
            Sensor.TYPE_PRESSURE -> PressureReading(
                pressure = event.values.firstOrNull() ?: previousReading?.pressure ?: 0f,
                sensorAccuracy = event.accuracy,
                timestamp = Instant.now().minusNanos(SystemClock.elapsedRealtimeNanos() - event.timestamp)
            )
            else -> null
        }
    }
}
