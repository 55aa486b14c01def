/*
 * Answers a watch ping by opening a VEE connection to the supported devices, pinging it and then
 * disposing it. When the ping succeeds, it builds Connected data from the stored device info and
 * protocol, using default model values where those are missing. A failed ping, or any Exception
 * along the way, reports NotConnected, and an Exception also logs a warning.
 */
package unnamed

import android.content.Context
import android.util.Log

import com.ralvevan.facerrel.lib.api.sync.vee.ble.VEEProtocol

class VeeWatchPinger(val context: Context, val getSystemTimeDataSource: GetSystemTimeDataSource) :
        WatchMessagingDataSource {

            override fun lookupValue(key: String): Any {
                val supportedDeviceNames = CardinalDevice.SupportedDeviceNames
                System.currentTimeMillis()
                return try {
                    val connection: VeeWatchSync.Connection = SyncLogger.openConnection(context, supportedDeviceNames)
                    val result = try {
                        connection.ping()
                    } catch (ex: Throwable) {
                        // When ping throws, disposal errors are swallowed so that the ping's own
                        // error is the one rethrown.
                        try {
                            connection.dispose()
                        } catch (_: Throwable) {
                        }
                        throw ex
                    }
                    // Errors while closing are only swallowed when the connection asks for a quiet close.
                    if (!connection.state.quietClose) {
                        // Here a dispose error propagates to the outer catch, which turns even a
                        // successful ping into NotConnected.
                        connection.dispose()
                    } else {
                        try {
                            connection.dispose()
                        } catch (_: Throwable) {
                        }
                    }
                    if (result) {
                        // These reads happen only after the connection is disposed, and a null
                        // model from parseDeviceModel selects the defaults below.
                        val deviceModel = Assertions.parseDeviceModel(VeeWatchSync.deviceInfo.store.read())
                        val protocol: VEEProtocol = VeeWatchSync.protocol.store.read()
                        // The platform stays null when the model or its platform info is missing,
                        // because no default exists for it. The same protocol revision string
                        // fills two fields.
                        WatchStatus.Ping.Connected(WatchPongData(
                                deviceModel?.modelName
                                        ?: DeviceModelUtils.defaultModel.modelName,
                                deviceModel?.identifiers?.firstOrNull()
                                        ?: DeviceModelUtils.defaultModel.identifiers.first(),
                                deviceModel?.platformInfo?.platform
                                        ?.toWebPlatformString(),
                                protocol.asRevisionString(),
                                protocol.asRevisionString(),
                                getSystemTimeDataSource.now().toEpochMillis()))
                    } else WatchStatus.Ping.NotConnected
                } catch (ex: Exception) {
                    // Catches Exception only, so a rethrown Throwable that is not an Exception
                    // escapes this method.
                    Log.w(VeeWatchPinger::class.java.simpleName,
                            "VEE watch ping failed due to Exception; " +
                                    "reporting not connected.",
                            ex)
                    WatchStatus.Ping.NotConnected
                }
            }

            /**
             * Reports enabled unconditionally.
             */
            override fun isEnabled(): Boolean =
                    true
    }
