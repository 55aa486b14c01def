package unnamed

import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.permission.Permission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Connection state lives in the companion object, so every instance reads and writes the same
 * client, service and services.
 */
class BLEController(
    val maxRetries: Int,
    timeoutNanos: Long
) {

    companion object {

        val started: AtomicBoolean = AtomicBoolean(false)

        // The current BLE client connection.
        val connection: AtomicReference<GattClient?> = AtomicReference(null)

        // The current BLE service.
        val currentGatt: AtomicReference<BleService?> = AtomicReference(null)

        // The current set of BLE services.
        val currentWatch: AtomicReference<GattServices?> = AtomicReference(null)

        // The required Manifest permissions.
        val requiredPermissions: List<Permission> =
            listOf(
                    Permission.BLUETOOTH_SCAN,
                    Permission.BLUETOOTH_CONNECT,
                    Permission.ACCESS_COARSE_LOCATION
            )

        // The shared logging tag.
        private val TAG: String = BLEController::class.java.simpleName
    }

    // An optional callback to handle when services change.
    val servicesChangedCallback: AtomicReference<(() -> Unit)?> = AtomicReference(null)

    // A job for watching for service changes during a BLE connection.
    val watchJob: AtomicReference<Job?> = AtomicReference(null)

    /**
     * Resolve a characteristic from the current connection, if it exists.
     *
     * @param characteristicUuid The UUID of the characteristic to discover.
     * @return The matching [BleChannel], or null if it is not available.
     */
    fun findCharacteristic(characteristicUuid: UUID): BleChannel? {
        // Stays null unless a client is connected, a service is set, and that service has a
        // characteristic with the UUID.
        var foundChannel: BleChannel? = null

        // Resolve the channel if it exists and is currently connected.
        connection.get()?.takeIf { it.isConnected() }?.let { client ->
            currentGatt.get()?.let { service ->
                foundChannel =
                    service.characteristics.firstOrNull { it.uuid == characteristicUuid }?.let { characteristic ->
                            BleChannel(
                                        client = client,
                                        service = service,
                                        characteristicUuid = characteristicUuid,
                                        characteristic = characteristic
                                )
                                .apply { logCharacteristicDescriptor(TAG) }
                        }
                        ?: let {
                                // Logged only when the client is connected and a service is set
                                // but no characteristic matches; otherwise null returns silently.
                                Log.e(TAG, "Failed to find characteristic with UUID: [$characteristicUuid]")
                                null
                            }
            }
        }

        return foundChannel
    }

    // Builds the property and permission descriptions of the resolved characteristic.
    private fun BleChannel.logCharacteristicDescriptor(debugTag: String) {
        client.isConnected()
        var properties = ""
        for (property in characteristic.properties) {
            // Joins entries with ", ": properties A and B give "A, B", and an empty set leaves an
            // empty string.
            properties = (if (properties.isBlank()) "" else "$properties, ") + property.toString()
        }
        var permissions = ""
        for (permission in characteristic.permissions) {
            permissions = (if (permissions.isBlank()) "" else "$permissions, ") + permission.toString()
        }
    }

    fun watchForServicesChanged(client: GattClient, services: GattServices) {
        // Runs in its own IO scope with no lifecycle, so only cancelling watchJob stops it.
        val watch = CoroutineScope(Dispatchers.IO).launch {
            // Wait until the connection reports services other than the ones being watched.
            client.services.first { it != null && it !== services }
            // The check is by identity, so a new services object counts as a change even if equal.
            // first() then returns, so each watch reports at most one change.
            Log.w(this@BLEController.javaClass.simpleName, "The watch's services changed while connected.")
            try {
                // Failures from the callback are caught and logged so they never escape the
                // coroutine.
                servicesChangedCallback.get()?.invoke()
            } catch (e: Throwable) {
                LogUtil.log(Log.WARN, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            }
        }
        // Stop any existing job.
        watchJob.getAndSet(watch)?.cancel()
    }

    /**
     * Stateless; it reads the shared requiredPermissions list from the companion.
     */
    object Permissions {
        /**
         * Check to see if any of the required permissions are missing.
         *
         * @param androidContext A context object needed for executing these Android-specific
         * methods.
         * @return Returns `true` if all required permissions to scan and connect to the watch are
         * granted.
         */
        fun ensureBlePermissions(androidContext: Context): Boolean {
            val permissionRequester = PermissionRequester()
            requiredPermissions.forEach { permission ->
                if (!androidContext.checkAndRecordPermission(permission)) {
                    permissionRequester.requestPermission(androidContext, permission)
                }
            }

            // Checked after the request loop, so it reflects any grants recorded by then.
            val hasAll = allGranted(requiredPermissions)
            if (!hasAll) {
                Log.e(
                    Permissions::class.java.simpleName,
                    "Missing required permissions for BLE: [${requiredPermissions}]"
                )
            }
            return hasAll
        }
    }
}
