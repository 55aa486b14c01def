/*
 * Holds phone and watch battery readings as a serializable value whose constructor defaults stand
 * in for missing readings. The companion reads level and scale from a battery Intent, falling back
 * to an earlier state's watch values. It also formats a temperature given in tenths of a degree.
 */
package unnamed

import android.content.Intent
import android.os.BatteryManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

@Serializable
@SerialName("com.example.facerrel.lib.api.local.battery.data.BatteryState")
data class BatteryState(
    val phoneBatteryLevel: Int = 100,
    val phoneBatteryScale: Int = 100,
    val phoneBatteryStatus: Int = 5,
    val phoneTemperature: Int = -1,
    val phoneVoltage: Int = -1,
    val watchBatteryLevel: Int = 100,
    val watchBatteryScale: Int = 100,
    val watchBatteryStatus: Int = 5,
    val watchTemperature: Int = -1,
    val watchVoltage: Int = -1
) {
    companion object {
        fun batteryLevelFrom(intent: Intent, batteryState: BatteryState?): Int {
            // If the Intent has no level extra, the previous state's watch level is reused, and
            // 100 is used when there is no previous state.
            return intent.getIntExtra(BatteryManager.EXTRA_LEVEL,
                batteryState?.watchBatteryLevel ?: 100
            )
        }

        fun batteryScaleFrom(intent: Intent, batteryState: BatteryState?): Int {
            return intent.getIntExtra(BatteryManager.EXTRA_SCALE,
                batteryState?.watchBatteryScale ?: 100)
        }

        fun formatCelsius(c: Int): String {
            // Integer division drops the fraction, so 253 gives "25°C" and -15 gives "-1°C".
            return "${c / 10}°C"
        }

        fun formatFahrenheit(c: Int): String {
            val f = toFahrenheit(c)
            return "$f°F"
        }

        fun toFahrenheit(c: Int): Int {
            // The division happens before the multiply, so tenths are lost: 253 becomes 25, then
            // 25 * 1.8 + 32 = 77.0, which rounds to 77.
            return (c / 10 * 1.8f + 32).roundToInt()
        }
    }
}
