/*
 * Keeps BLE sync state, the current device and the protocol in companion-level holders that every
 * instance shares. Whenever a device connects or disconnects, it saves the chosen device and the
 * protocol version to the settings cache. DeviceSyncCallback hooks the connection events of
 * SyncRequestor. On connect it stores the device and saves settings before the base class sets up
 * channels. On disconnect it clears the device and saves first, then lets the base class run.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.api.sync.vee.BLEDevice
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncApiSettingsState
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncState
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateIdle
import com.ralvevan.facerrel.lib.api.sync.vee.ble.VEEProtocol
import com.ralvevan.facerrel.lib.api.sync.vee.ble.protocol.v1.VEEProtocolV1
import com.ralvevan.facerrel.lib.permission.Permission

class VeeSyncManager: ApiContainer<SyncApi>, Disposable5 {
    /**
     * Owned by this instance; dispose() and isDisposed() delegate to it.
     */
    val disposables = CompositeDisposable()

    override fun dispose() { disposables.dispose() }

    override fun isDisposed(): Boolean { return disposables.isDisposed }

    companion object {
        // permissions
        val requiredPermissions: List<Permission> = listOf(
            Permission.bluetooth,
            Permission.bluetoothConnect,
            Permission.bluetoothScan,
        )

        // shared state
        val syncStateHolder = MutableStateSource(ObservableValueSource<VEESyncState>(VEESyncStateIdle))
        /**
         * Of the three holders, only the sync-state stream is kept in a field for other code to
         * read.
         */
        val syncStateStream = toStream(syncStateHolder, BackpressureMode.LATEST)
        private val syncStateCallbackHolder = object: ObservableValueSource.ValueChangeCallback<VEESyncState> {
            override fun onValueChanged(newValue: VEESyncState) {

            }
        }

        /**
         * setupChannels writes this holder on connect and clearDevice writes it on disconnect.
         */
        val deviceHolder = MutableStateSource(ObservableValueSource<BLEDevice>(BLEDevice("")))
        init {
            // the stream is built but not kept
            toStream(deviceHolder, BackpressureMode.LATEST)
        }
        private val deviceCallbackHolder = object: ObservableValueSource.ValueChangeCallback<BLEDevice> {
            override fun onValueChanged(newValue: BLEDevice) {

            }
        }

        /**
         * Starts as VEEProtocolV1; setupChannels reads its current value to include in the saved
         * settings.
         */
        val protocolHolder = MutableStateSource(ObservableValueSource<VEEProtocol>(VEEProtocolV1))
        init {
            // the stream is built but not kept
            toStream(protocolHolder, BackpressureMode.LATEST)
        }
        private val protocolCallbackHolder = object: ObservableValueSource.ValueChangeCallback<VEEProtocol?> {
            override fun onValueChanged(newValue: VEEProtocol?) {

            }
        }

        val pendingRequests: ArrayList<Any?> = arrayListOf()

        /**
         * Stores a device built with default arguments and saves settings holding it. Any
         * Throwable is logged at level 5 and swallowed, so callers such as onDeviceDisconnected
         * carry on.
         */
        fun clearDevice(androidContext: Context) {
            try {
                val emptyDevice = BLEDevice()
                deviceHolder.set(emptyDevice)
                sendSyncSettings(
                    androidContext,
                    VEESyncApiSettingsState(emptyDevice)
                )
            } catch (e: Throwable) {
                // In the companion, $this refers to the companion object.
                Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            }
        }

        /**
         * Reduces the settings state to a save state holding the device and the protocol version
         * (null when there is no protocol). It serializes that state, wraps it in a log event
         * keyed by WatchSettings.veeSync, and hands it to SettingsCache.
         */
        private fun sendSyncSettings(
            context: Context,
            debugSubmitState: VEESyncApiSettingsState
        ) {
            val logEventId = WatchSettings.veeSync

            val saveState = VEESyncApiSettingsSaveState(
                debugSubmitState.latestBLEDevice,
                debugSubmitState.latestVEEProtocol?.version,
            )

            val data = SettingsLogSerializer.instance.serialize(saveState)

            SettingsCache.updateSetting(
                context,
                LogEventFactory.create(logEventId, data),
            )
        }
    }

    /**
     * Forwards its constructor arguments unchanged to SyncRequestor and overrides its connect and
     * disconnect hooks.
     */
    inner class DeviceSyncCallback(
        api: SyncApi,
        disposables: CompositeDisposable,
        state: MutableStateSource<VEESyncState>,
        dialogState: MutableStateSource<DialogState<*, *>>,
    ): SyncRequestor<SyncResponse>(
        api,
        disposables,
        state,
        dialogState,
    ) {
        override fun setupChannels(
            androidContext: Context,
            deviceIdentifier: DeviceIdentifier,
            device: BLEDevice
        ) {
            // The device is stored before saving, and a failure here is logged, so
            // super.setupChannels still runs.
            try {
                deviceHolder.set(device)
                sendSyncSettings(
                    androidContext,
                    VEESyncApiSettingsState(device, protocolHolder.source.current())
                )
            } catch (e: Throwable) {
                // Here $this is the DeviceSyncCallback instance.
                Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            }

            super.setupChannels(androidContext, deviceIdentifier, device)
        }

        override fun onDeviceDisconnected(
            androidContext: Context,
            deviceIdentifier: DeviceIdentifier,
            device: BLEDevice
        ) {
            // The device is reset and saved before the base class handles the disconnect.
            clearDevice(androidContext)

            super.onDeviceDisconnected(androidContext, deviceIdentifier, device)
        }
    }
}
