/*
 * Reads the phone's current battery state and sends it to the connected watch, picking the
 * transport by platform. Tizen gets a JSON envelope carrying an event name over the connection
 * helper, and Android gets the serialized update on a Wear message path. A missing reading or any
 * other platform yields Empty instead of Value.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.api.local.battery.BatteryApi
import org.json.JSONObject

object BatteryStatusSender {
    fun sendBatteryState(context: Context): LoadState3<Unit> {
        // A null reading from the battery reader skips the whole block and falls through to the
        // Empty at the end.
        return BatteryApi.provider.getInstance(context).batteryReader.read()?.let { batteryState ->
            when (PlatformManager.getInstance(context).getPlatform()) {
                PlatformManager.Platform.TIZEN -> {
                    // send the update to the watch as a Tizen message.
                    val update = BatteryUpdate.Companion.fromBatteryState(
                        batteryState,
                        DeviceType.current()
                    )
                    val json = JsonHelper.toJson(update)
                    val connection = ConnectionHelper.getInstance(context)

                    (JSONObject().apply {
                        put("event", "phoneBatteryUpdate")
                        put("data", json)
                    }).toString().let {
                        connection.sendMessage(it)
                    }

                    // Both platform branches end in Unit so the when result can be wrapped as
                    // Value, while the else branch returns early.
                    Unit
                }

                PlatformManager.Platform.ANDROID -> {
                    val update = BatteryUpdate.Companion.fromBatteryState(
                        batteryState,
                        DeviceType.current()
                    )
                    val json = JsonHelper
                        .toJson(update)

                    WearMessageTask(
                        WearMessage(
                            context,
                            "/facer/BATTERY_STATE"
                        )
                    ).execute(json)

                    Unit
                }

                // unknown platform
                else -> return LoadState3.Empty()
            }.let { LoadState3.Value(it) }
        } ?: LoadState3.Empty() // no battery data available
    }
}
