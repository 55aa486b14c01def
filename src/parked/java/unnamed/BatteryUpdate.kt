/*
 * Holds one battery reading for a phone or a watch in a serializable form. Its defaults mark
 * unknown readings with -1 and a full level of 100 out of 100. The companion's factory copies one
 * device's fields out of a BatteryState, picking the phone or watch set by device type.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName fixes the name written into the encoded form, so it does not follow this class's
 * own package or name.
 */
@Serializable
@SerialName("com.example.app.lib.api.local.battery.data.BatteryUpdate")
data class BatteryUpdate(
    val deviceID: String = "Unknown",
    val deviceType: DeviceType = DeviceType.PHONE,
    val status: Int = -1,
    val level: Int = 100,
    val scale: Int = 100,
    val temperature: Int = -1,
    val voltage: Int = -1,
    val lastModifiedTime: Long = System.currentTimeMillis(),
) {

    companion object {
        /**
         * Creates a BatteryUpdate for the given device type from a BatteryState.
         */
        fun fromBatteryState(batteryState: BatteryState, deviceType: DeviceType): BatteryUpdate {
            // deviceID is never passed, so every result keeps "Unknown", and lastModifiedTime is
            // taken at the moment of the call.
            return when (deviceType) {
                DeviceType.PHONE -> BatteryUpdate(
                    deviceType = DeviceType.PHONE,
                    status = batteryState.phoneBatteryStatus,
                    level = batteryState.phoneBatteryLevel,
                    scale = batteryState.phoneBatteryScale,
                    temperature = batteryState.phoneTemperature,
                    voltage = batteryState.phoneVoltage
                )
                DeviceType.WATCH -> BatteryUpdate(
                    deviceType = DeviceType.WATCH,
                    status = batteryState.watchBatteryStatus,
                    level = batteryState.watchBatteryLevel,
                    scale = batteryState.watchBatteryScale,
                    temperature = batteryState.watchTemperature,
                    voltage = batteryState.watchVoltage
                )
            }
        }

    }
}
