/*
 * Connects to a BLE device by address, negotiates the MTU and discovers services. If a service
 * matching the source's secondary UUID is found, it publishes the connection state into
 * BleController's shared holders, starts observation and calls onSuccess. Otherwise it logs an
 * error and calls onFailure. Exceptions thrown by callbacks are logged and swallowed, but an MTU
 * negotiation exception is logged and then rethrown.
 */
package unnamed

import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.api.sync.vee.BLEDevice
import kotlinx.coroutines.CoroutineScope

suspend fun BleConnectLambda(
    bc: BleController, device: BLEDevice, context: Context, verbose: Boolean,
    uuidSource: UuidSource, onSuccess: ((Context?, UuidSource?, BLEDevice?) -> Unit)?,
    onFailure: (Context, UuidSource?, BLEDevice?) -> Unit,
    handler: CoroutineScope,
) {
    val TAG = bc.javaClass.simpleName
    val address = device.address

    // When verbose is set, the logger is an AndroidLogger bound to the context; otherwise the
    // default logger is used. Either one is handed to the connector.
    val logger = if (verbose) AndroidLogger(context) else defaultLogger()
    logger.log(Log.INFO, "Connecting to $address")

    val client = GattConnector.connect(
        RealServerDevice((context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice(address)!!),
        context,
        BleGattConnectOptions(),
        logger
    )

    // The client is published before the connected check, so a client that failed to connect is
    // still stored here.
    BleController.connection.set(client)
    val gattClient = client.takeIf { it.isConnected }
    if (gattClient != null) {
        try {
            // bc.maxRetries is passed as the retry count. A failure is rethrown after logging, so
            // neither callback runs and the caller receives the exception.
            gattClient.negotiateMtu(bc.maxRetries)
        } catch (t: Throwable) {
            Log.w(
                TAG,
                "Failed to negotiate MTU Size [${bc.maxRetries}]; with error: [$t]"
            )
            throw t
        }
        val watchService =
            gattClient.discoverServices()
        val targetUUID = uuidSource.secondaryUuid()
        // The first discovered service whose UUID equals the secondary UUID is used. When there is
        // no match, the failure branch runs.
        val gattService = watchService.services.find { it.uuid == targetUUID }
        if (gattService != null) {
            // The service, the discovery result and the started flag are all set before
            // observeServices runs.
            BleController.currentGatt.set(gattService)
            BleController.currentWatch.set(watchService)
            BleController.started.set(true)
            bc.observeServices(
                gattClient,
                watchService
            )
            if (handler != null) {
                try {
                    // onSuccess is nullable, so a null callback is skipped. An exception it throws
                    // is logged under "KotlinUtil" and is not propagated.
                    onSuccess?.invoke(context, uuidSource, device)
                } catch (t: Throwable) {
                    log(
                        Log.WARN,
                        "KotlinUtil",
                        "Unable to safeInvoke callable [${handler}]",
                        t,
                    )
                }
            }
            // This return keeps the success path from falling through to the trailing
            // not-connected failure block.
            return
        } else {
            if (handler != null) {
                try {
                    Log.e(TAG, "Failed to find service with UUID: [$targetUUID]")
                    onFailure.invoke(context, uuidSource, device)
                    // Both returns, the normal one and the one after a callback exception, stop
                    // the trailing block from invoking onFailure a second time.
                    return
                } catch (t: Throwable) {
                    log(
                        Log.WARN,
                        "KotlinUtil",
                        "Unable to safeInvoke callable [${handler}]",
                        t,
                    )
                    return
                }
            }
        }
    }
    // Reached when the client is not connected
    if (handler != null) {
        try {
            Log.e(TAG, "Failed to connect to device [$device]; client is not connected.")
            onFailure.invoke(context, uuidSource, device)
        } catch (t: Throwable) {
            log(
                Log.WARN,
                "KotlinUtil",
                "Unable to safeInvoke callable [${handler}]",
                t,
            )
        }
    }
}
