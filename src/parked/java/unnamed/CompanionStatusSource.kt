/*
 * Answers a settings read with a ping result and ignores the key it is given. It opens a BLE
 * session for the default profile, runs a handshake and disposes the session. If the handshake
 * succeeds, it builds a PongPayload from the stored device and protocol preferences plus the
 * battery level from the time source. An exception from session creation or any later step turns
 * the result into ReadResult.Ping.Unavailable.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.api.sync.vee.ble.VEEProtocol

class CompanionStatusSource(
    val context: Context,
    val getSystemTimeDataSource: SystemTimeDataSource
) : SettingsDataSource {
    override fun read(key: String): Any? {
        val profile = CardinalProfile.DEFAULT
        System.currentTimeMillis()
        val session = try {
            BleSessionFactory.createSession(context, profile)
        } catch (e: Exception) {
            return ReadResult.Ping.Unavailable
        }
        // When the handshake throws, the session is disposed with any dispose error swallowed, and
        // the original error is rethrown so the outer catch maps it to Unavailable.
        return try {
            val connected = try {
                session.performHandshake()
            } catch (e: Throwable) {
                try {
                    session.dispose()
                } catch (ignored: Throwable) {
                }
                throw e
            }
            // A dispose failure on a session that is not cancelled reaches the outer catch and
            // also yields Unavailable; for a cancelled session, dispose errors are ignored.
            if (!session.state.cancelled) {
                session.dispose()
            } else {
                try {
                    session.dispose()
                } catch (ignored: Throwable) {
                }
            }
            if (!connected) {
                ReadResult.Ping.Unavailable
            } else {
                val activeDevice = BleDeviceUtils.findMatchingDeviceListing(
                    BleSession.deviceDataSource.preference.currentValue()
                )
                val protocol: VEEProtocol = BleSession.protocolDataSource.preference.currentValue()

                // With no matching device listing, the model and form factor fall back to
                // DeviceCatalog.UNKNOWN, while channelPlatform stays null.
                val model = activeDevice?.commercialIdentity ?: DeviceCatalog.UNKNOWN.commercialIdentity
                val formFactor = activeDevice?.formFactor?.firstOrNull() ?: DeviceCatalog.UNKNOWN.formFactor.first()
                val channelPlatform = activeDevice?.submissionChannel?.platform?.toWebPlatformString()
                val firmwareVersion = protocol.asRevisionString()
                val protocolRevision = protocol.asRevisionString()
                val batteryPercent = getSystemTimeDataSource.getNow().getBatteryPercent()

                val payload = PongPayload(
                    model = model,
                    formFactor = formFactor,
                    channelPlatform = channelPlatform,
                    firmwareVersion = firmwareVersion,
                    modelRevision = protocolRevision,
                    batteryPercent = batteryPercent
                )
                ReadResult.Ping.Available(payload)
            }
        } catch (e: Exception) {
            ReadResult.Ping.Unavailable
        }
    }

    override fun isAvailable(): Boolean = true
}
