/*
 * Connects to a BLE device by its address, negotiates the MTU, discovers services and reports the
 * outcome through the supplied callbacks. The GATT client and any matched service are stored in
 * BLEController's shared references. connectedFlag is set only once a service with the holder's
 * UUID is found. Callbacks run only when scope is non-null, and exceptions they throw are logged
 * rather than propagated. An MTU negotiation failure, by contrast, is logged and rethrown to the
 * caller.
 */
package unnamed

import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.api.sync.vee.BLEDevice

/**
 * Returns the matching service on success, Unit once the failure callback ran,
 * or null when no callback could be invoked.
 */
suspend fun connectBle(
    scope: Callable?,
    controller: BLEController,
    bleDevice: BLEDevice,
    context: Context,
    useLegacyClient: Boolean,
    callbackHolder: ConnectResultHolder,
    transition: ConnectionCallback?,
    errorHandler: ErrorHandler,
): Any? {
    val TAG: String? = controller::class.java.simpleName
    bleDevice.toString()
    val macHex: String = bleDevice.getAddress()
    val bleLogger = if (useLegacyClient) AndroidBleLogger(context) else NoOpBleLogger()
    val gattConnectOptions = BleGattConnectOptions(0)
    bleLogger.log(4, "Connecting to " + macHex)

    val bm = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    val serverDevice = bm.getAdapter().getRemoteDevice(macHex)

    val gattClient = BondingConnector.connect(RealServerDevice(serverDevice), context, gattConnectOptions, bleLogger)
    // The client is stored even when it is not connected, so gattRef can hold a disconnected
    // client after a failed attempt.
    BLEController.gattRef.set(gattClient)

    // Only a connected client goes on to MTU negotiation and service discovery
    val client = if (gattClient.isConnected()) gattClient else null
    if (client != null) {
        val state = client.getConnectionState().value
        state.toString()

        // Starts from controller.requestedMtu and takes the value returned by requestMtu. A throw
        // is logged with the requested size and rethrown, so service discovery is not reached.
        var mtuActual = controller.requestedMtu

        try {
            mtuActual = client.requestMtu(mtuActual)
            mtuActual.toString()
        } catch (e: Throwable) {
            Log.w(TAG, "Failed to negotiate MTU Size [" + controller.requestedMtu + "]; with error: [" + e + "]")
            throw e
        } finally {
            val syncCore = client.getSharedState().getValue()
            syncCore.toString()
        }

        val tag = client.discoverServices()
        val keyUuid = callbackHolder.getServiceUuid()
        // Picks the first discovered service whose UUID equals the holder's; orElse(null) leaves
        // service null when none matches.
        val service = tag.getServices().stream().filter({ service -> service.getServiceUuid() == keyUuid }).findFirst().orElse(null)
        val outcome: Any? = if (service != null) {
            BLEController.serviceRef.set(service)
            BLEController.connectedFlag.set(true)
            if (scope != null) {
                try {
                    if (transition != null) {
                        transition.onConnected(context, callbackHolder, bleDevice)
                    }
                } catch (e3: Throwable) {
                    Logger2.log(5, "KotlinUtil", "Unable to safeInvoke callable [" + scope + "]", e3)
                }
            }
            service
        } else if (scope != null) {
            try {
                Log.e(TAG, "Failed to find service with UUID: [" + keyUuid + "]")
                if (errorHandler != null) {
                    errorHandler.onError(context, callbackHolder, bleDevice)
                    Unit
                } else {
                    null
                }
            } catch (th2: Throwable) {
                Logger2.log(5, "KotlinUtil", "Unable to safeInvoke callable [" + scope + "]", th2)
                // A failing error callback ends the call with null instead of reaching the
                // not-connected path below.
                return null
            }
        } else {
            null
        }
        // A null outcome falls through to the not-connected path. For example, no matching service
        // with scope null skips that path too and returns null.
        if (outcome != null) {
            return outcome
        }
    }
    if (scope != null) {
        try {
            Log.e(TAG, "Failed to connect to device [" + bleDevice + "]; client is not connected.")
            errorHandler.onError(context, callbackHolder, bleDevice)
            return Unit
        } catch (th3: Throwable) {
            Logger2.log(5, "KotlinUtil", "Unable to safeInvoke callable [" + scope + "]", th3)
        }
    }
    return null
}
