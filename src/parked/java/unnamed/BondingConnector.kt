/*
 * Opens a GATT connection to a device while tracking bond changes. A fresh GattEventCallback is
 * stored per device address, seeded with the current bond state and then passed to connectGatt.
 * The result is wrapped in a GattConnectionManager, which is returned only after
 * establishConnection has run.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.IntentFilter
import no.nordicsemi.android.kotlin.ble.client.main.bonding.BondingBroadcastReceiver

object BondingConnector {
    suspend fun `connect`(
        device: RemoteBleDevice,
        context: Context,
        options: ConnectOptions,
        logger: GattLogger,
    ): GattConnectionManager {
        val gattEventCallback = GattEventCallback()
        val broadcastReceiver = BondingBroadcastReceiver.a_4
        // A later call for the same address replaces the earlier callback under that key.
        broadcastReceiver.put(device.address, gattEventCallback)
        val bondState = device.device.bondState
        val bondState0 = DeviceBondState.fromValue(bondState)
        val event = BleEvent.BondStateChanged(bondState0)
        // The current bond state goes into the channel before any broadcast can arrive, so the
        // first event always reflects the state at connect time.
        gattEventCallback.valueChannel.post(event)
        // The bond state receiver is registered only once for the whole application.
        if (BondingBroadcastReceiver.b == null) {
            BondingBroadcastReceiver.b = BondingBroadcastReceiver()
            val applicationContext = context.applicationContext
            val intent = IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED")
            applicationContext.registerReceiver(BondingBroadcastReceiver.b, intent)
        }
        // autoConnect is false, and a null result from connectGatt throws NullPointerException.
        val gatt: BluetoothGatt = device.device.connectGatt(context, false, gattEventCallback, 2, 0)!!
        val gattHandle = GattHandle(gatt, gattEventCallback)
        val gattConnectionManager = GattConnectionManager(gattHandle, logger)
        gattConnectionManager.establishConnection()
        return gattConnectionManager
    }
}
