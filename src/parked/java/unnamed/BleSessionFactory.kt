/*
 * Builds a new sync session and makes it the only registered one. It first disposes and clears
 * every session held in VeeSyncManager's shared disposables. It then restores the last BLE device
 * and protocol from stored JSON settings into VeeSyncManager's shared holders. Finally it creates
 * a Session over those holders and registers it before setting up its channels.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncApiSettingsState
import com.ralvevan.facerrel.lib.api.sync.vee.ble.BaseVEEProtocol
import com.ralvevan.facerrel.lib.api.sync.vee.ble.protocol.v1.VEEProtocolV1
import kotlin.time.Duration.Companion.seconds

object BleSessionFactory {

    @JvmStatic
    fun createSession(context: Context, deviceIdentifier: DeviceIdentifier): VeeSyncManager.Session {
        // The scan timeout of 120 seconds and the listen timeout of 30 seconds only reach the
        // session through ApiContext.
        val scanningTimeout = 120.seconds
        val listenTimeout = 30.seconds

        // Every earlier session is disposed before the set is cleared, so no old session stays
        // active.
        VeeSyncManager.disposables.forEach {
            it.dispose()
        }

        // Clear the current set of disposables.
        VeeSyncManager.disposables.clear()

        val veeSyncManager = VeeSyncManager()

        // Attempt to load previous syncApiSettingsState.
        val storedSettings = PreferenceStore.getString(context, PreferenceKey.VEE_SYNC_API_SETTINGS)
        if (storedSettings != null) {
            val json = JsonProvider.json
            var protocol: BaseVEEProtocol? = null
            // Missing JSON support or a parse failure gives null settings, and the stored state is
            // then ignored.
            val settings: StoredSyncSettings? = if (json != null) {
                try {
                    json.fromJson(StoredSyncSettings::class.java, storedSettings) as StoredSyncSettings
                } catch (e: Throwable) {
                    AppLogger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$json]", e)
                    null
                }
            } else {
                null
            }
            if (settings != null) {
                val version = settings.protocolVersion
                if (version != null) {
                    // Packs the version into one number, e.g. 1.2.3 gives 10000 + 200 + 3 = 10203.
                    val versionCode = version.major * 10000 + version.minor * 100 + version.patch
                    protocol = VEEProtocolV1
                    // Only VEEProtocolV1 is checked, and an unsupported version throws, so no
                    // session is created.
                    if (!VEEProtocolV1.isValidForProtocolVersion(versionCode)) {
                        throw IllegalArgumentException(
                            TextJoiner.join(versionCode, "Unsupported protocol version: ")
                        )
                    }
                }
                val state = VEESyncApiSettingsState(settings.device, protocol)
                // Only non-null values overwrite the shared holders, so otherwise the previous
                // device and protocol stay.
                state.latestBLEDevice?.let { VeeSyncManager.bleDevice.set(it) }
                state.latestVEEProtocol?.let { VeeSyncManager.veeProtocol.set(it) }
            }
        }

        // Create the next session.
        val tt = ApiContext(context, deviceIdentifier, scanningTimeout, listenTimeout)
        return VeeSyncManager.Session(
            tt,
            veeSyncManager.disposable,
            VeeSyncManager.veeProtocol,
            VeeSyncManager.syncState
        )
            .also { channelHolder ->
                VeeSyncManager.disposables.add(channelHolder)
                // The session is registered before its channels are set up, so the next call
                // disposes it.
                channelHolder.setupChannels()
            }
    }

    /**
     * Log the given [status] for the provided [priority].
     */
    @JvmStatic
    fun log(priority: Int, status: String) {
        AppLogger.log(priority, BleSessionFactory::class.java.simpleName, status, null)
    }
}
