/*
 * Manages one BLE sync connection. connect obtains missing permissions, finds the target among
 * known and then bonded devices, and connects through DeviceConnector. onDeviceConnected then
 * wires the receive channel to a DataListener and stores the send channel. performHandshake runs a
 * handshake or reuses a recent success, then applies the current protocol, and processRawBytes
 * feeds raw data to the V1 sync strategy with the current strategy context. Link status is held in
 * DeviceConnector's static atomics, which disconnect tears down before resetting the sync state to
 * idle.
 */
package unnamed

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.util.Log

import com.ralvevan.facerrel.lib.api.sync.vee.BLEDevice
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncState
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateIdle
import com.ralvevan.facerrel.lib.api.sync.vee.ble.VEEProtocol
import com.ralvevan.facerrel.lib.api.sync.vee.ble.protocol.v1.VEEProtocolV1
import com.ralvevan.facerrel.lib.permission.PermissionRequestorActivity
import com.ralvevan.facerrel.lib.permission.PermissionResults

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import kotlin.time.Duration.Companion.seconds

/**
 * This object serves both as connection callback and as message receiver, so it is what the
 * handshake sender and each DataListener get.
 */
open class SyncRequestor(
    apiContext: SyncParams,
    disposable: CompositeDisposable,
    val protocolCache: MutableStateSource<VEEProtocol>,
    val syncStateCache: MutableStateSource<VEESyncState>,
) : AbstractConnection<SyncParams>(
    apiContext,
    disposable,
    TaskScopes.create(TaskDispatchers.io)
), ConnectionCallback, MessageReceiver {

    companion object {
        /**
         * Shared by every instance; connect searches it before falling back to bonded devices.
         */
        @JvmField
        val knownDevices: MapHolder = MapHolder()
    }

    /**
     * Holds the receive and send channels found in onDeviceConnected; a channel whose
     * characteristic is not found is never set.
     */
    val channelContainer = MessageHandlerDelegate()
    /**
     * DataListener reads this holder's receiver to apply the protocol a handshake response names.
     */
    val handshakeResponseHandler = HandshakeHolder(HandshakeResponseReceiver())
    val handshakeStrategy = HandshakeSubscription(disposable)
    val deviceConnector = DeviceConnector(apiContext.connectionRetries, apiContext.timeoutMillis)
    /**
     * Resolved lazily by processRawBytes and disposed in disconnect.
     */
    val syncStrategyRef = AtomicReference<VeeSyncHandler>()
    /**
     * DataListener and processRawBytes both skip their work while this is null.
     */
    val strategyContextRef = AtomicReference<ActionCallbacks>()

    // Reuses a recent successful handshake; otherwise runs a new one and waits for its result.
    fun performHandshake(): Boolean {
        val strategy = handshakeStrategy
        val succeeded = HandshakeState.succeeded
        // HandshakeState is global, so a success by any instance counts; for example, with a
        // validity of 60 s and a success 30 s ago, no new handshake runs.
        val stillValid = succeeded.get() &&
            System.currentTimeMillis() - HandshakeState.lastAttemptTime.get() <= HandshakeState.validity.inWholeMilliseconds
        if (!stillValid) {
            val contextHolder = apiContextRef
            val timeout = contextHolder.value.timeoutMillis
            val awaiter = strategy.awaiter
            awaiter.prepare(0, timeout)
            val events = VeeSyncConfig.handshakeEvents
            val scheduler = WorkSchedulers.io
            NullChecks.requireNonNull(scheduler, "scheduler is null")
            val subscribed = SubscribeOnFlow(events, scheduler, true)
            // Handshake events are handled on the IO scheduler, filtered to results and passed to
            // a consumer built on the same strategy whose awaiter is read below; errors go to
            // RxErrors.
            val handled = subscribed.onEach(EventHandlerAdapter(HandshakeEventHandler(strategy)), NoOps.action)
            val filtered = FilterFlow(handled, ResultPredicateAdapter(HandshakeResultFilter()))
            val subscription = filtered.subscribe(
                ResultConsumerAdapter(HandshakeResultConsumer(strategy, 0)),
                ErrorConsumerAdapter(0, RxErrors::onRxError)
            )
            // Binding the subscription to the strategy's disposable, which is the one passed to
            // the constructor, lets it be disposed with the requestor's other subscriptions.
            RxExtensions.addTo(subscription, strategy.disposable)
            (if (isConnected.get()) this else null)?.let { strategy.handshakeSender.sendHandshake(it) }
            // When isConnected is false no handshake was sent above, so the outcome comes from the
            // awaiter alone.
            val result = awaiter.result.await()
            val status = if (result) "Handshake finished successfully." else "Handshake failed."
            AppLog.log(4, HandshakeLog::class.java.simpleName, status, null)
            // Only success is reused: a stored false makes stillValid false on the next call,
            // which then retries.
            succeeded.set(result)
            HandshakeState.lastAttemptTime.set(System.currentTimeMillis())
        }
        val handshakeSucceeded = succeeded.get()
        // The current protocol is applied even when the handshake was reused or failed.
        HandshakeResponseReceiver().applyProtocol(this, VeeSyncConfig.protocolStore.current.load())
        return handshakeSucceeded
    }

    /**
     * Called from connect when a link already exists, otherwise handed to DeviceConnectJob. The
     * receive channel is wired first, so listening starts even if the send channel is missing.
     */
    open fun onDeviceConnected(androidContext: Context, deviceIdentifier: BLEDeviceIdentifier, device: BLEDevice) {
        val identifier = apiContextRef.value.deviceIdentifier
        val receiveChannel = deviceConnector.findChannel(identifier.receiveCharacteristic())
        if (receiveChannel != null) {
            channelContainer.receiveChannel.set(receiveChannel)
            channelContainer.startListening(coroutineScope, DataListener(this))
        } else {
            Log.e(javaClass.simpleName, "Failed to find receiveMessageChannel!")
        }

        val sendChannel = deviceConnector.findChannel(identifier.sendCharacteristic())
        if (sendChannel != null) {
            channelContainer.sendChannel.set(sendChannel)
            return
        }
        Log.e(javaClass.simpleName, "Failed to find sendMessageChannel!")
    }

    /**
     * Passed to DeviceConnectJob and also called from connect when permissions are missing; it
     * tears everything down through disconnect.
     */
    open fun onDeviceConnectionFailed(androidContext: Context, deviceIdentifier: BLEDeviceIdentifier, device: BLEDevice) {
        disconnect()
    }

    fun setSyncState(event: VEESyncState) {
        syncStateCache.set(event)
    }

    /**
     * Returns false when no strategy or no context is available; a non-V1 protocol leaves the ref
     * null, so the lookup repeats on every call.
     */
    fun processRawBytes(rawBytes: RawData): Boolean {
        if (syncStrategyRef.get() == null) {
            val protocol = VeeSyncConfig.protocolStore.current.load()
            syncStrategyRef.set(if (protocol is VEEProtocolV1) protocol.syncStrategy else null)
        }

        val strategy = syncStrategyRef.get()
        if (strategy != null) {
            val context = strategyContextRef.get()
            if (context != null) {
                return strategy.process(context, rawBytes)
            }
            Log.w(javaClass.simpleName, "Could not acquire StrategyContext for SyncStrategy: [$strategy]")
            return false
        }
        Log.w(javaClass.simpleName, "Could not acquire Strategy, ref was: [${syncStrategyRef.get()}]")
        return false
    }

    override fun startListening(coroutineScope: TaskScope, onMessageReceived: DataListener): Boolean {
        return channelContainer.startListening(coroutineScope, onMessageReceived)
    }

    /**
     * Permissions are checked on every send, against the Android context in the current params.
     */
    override fun sendMessage(message: DataByteArray): Boolean {
        val androidContext = apiContextRef.value.contextProvider.androidContext
        if (DeviceConnector.permissions.areGranted(androidContext)) {
            return channelContainer.sendMessage(message)
        }
        Log.e(javaClass.simpleName, "Missing required permissions to send message.")
        return false
    }

    override fun clearChannels() {
        channelContainer.clearChannels()
    }

    override fun sendRequest(message: VeeMessage, payload: DataByteArray?): Boolean {
        return channelContainer.sendRequest(message, payload)
    }

    /**
     * Failures to find a device, obtain permissions or connect are logged or routed to
     * onDeviceConnectionFailed rather than thrown from here.
     */
    override fun connect() {
        val contextHolder = apiContextRef
        val apiContext = contextHolder.value
        val androidContext = apiContext.contextProvider.androidContext

        // Ask for any missing permissions first and wait up to ten seconds for the answer
        val activity = androidContext as? Activity
        // Only an Activity can launch the permission screen; any other context goes straight to
        // device lookup.
        if (activity != null) {
            val permissions = VeeSyncConfig.requiredPermissions
            if (!PermissionChecks.allGranted(permissions)) {
                val intent = Intent(activity, PermissionRequestorActivity::class.java)
                val permissionNames = ArrayList<String>()
                permissionNames.addAll(permissions.map { it.permission })
                intent.putStringArrayListExtra("EXTRA_PERMISSION_LIST", permissionNames)
                intent.addFlags(0)
                activity.startActivity(intent)
                val timeout = 10.seconds
                val results = RxExtensions.toFlowable(PermissionResults.results, BackpressureMode.LATEST)
                val granted = FilterFlow(results, PermissionPredicateAdapter(PermissionsGrantedFilter(permissions)))
                val timeoutMillis = timeout.inWholeMilliseconds
                val unit = TimeUnit.MILLISECONDS
                val scheduler = WorkSchedulers.computation
                NullChecks.requireNonNull(unit, "timeUnit is null")
                NullChecks.requireNonNull(scheduler, "scheduler is null")
                // awaitFirst waits on the filtered permission results, bounded by 10 s (10000 ms)
                // on the computation scheduler.
                TimedFlow(granted, timeoutMillis, scheduler).awaitFirst()
            }
        }

        val deviceIdentifier = apiContext.deviceIdentifier

        // Look among the known devices first, then among the bonded ones
        val knownDevice = knownDevices.devices.entries
            .map { (key, value) -> KnownDevice(key, value ?: emptyList()) }
            .map { it.device }
            .firstOrNull { deviceIdentifier.matchesDevice(it) }
            ?.let { BLEDevice(it.address, it.name) }

        // Bonded devices are consulted only when no known device matches; if neither matches,
        // device stays null and connect only logs.
        val device: BLEDevice? = if (knownDevice == null) {
            val adapter = (androidContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            adapter.bluetoothLeScanner
            adapter.bondedDevices
                .map { ResolvedDevice(BondedDevice(it), null) }
                .filter { deviceIdentifier.matchesScanResult(it) }
                .firstOrNull()
                ?.let { BLEDevice(it.device.address, it.device.name) }
        } else {
            knownDevice
        }

        if (device != null) {
            // super.connect runs only once a device has been found.
            super.connect()
            val identifier = apiContext.deviceIdentifier
            val onConnected = this::onDeviceConnected
            val onFailed = this::onDeviceConnectionFailed
            val currentContext = contextHolder.value

            // All three shared flags must agree before the existing link is reused instead of
            // connecting again.
            val alreadyConnected = DeviceConnector.connected.get() &&
                DeviceConnector.connection.get() != null &&
                (DeviceConnector.gattClient.get()?.isConnected() ?: false)
            if (alreadyConnected) {
                try {
                    // An exception from the callback is logged, not rethrown, and connect returns
                    // either way.
                    onConnected(androidContext, identifier, device)
                } catch (e: Throwable) {
                    AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$deviceConnector]", e)
                }
                return
            }

            if (DeviceConnector.permissions.areGranted(androidContext)) {
                // The job gets the connector, device, autoConnect flag and both callbacks, which
                // it uses to report the outcome.
                BlockingRunner.run(
                    DeviceConnectJob(
                        deviceConnector,
                        device,
                        androidContext,
                        currentContext.autoConnect,
                        identifier,
                        onConnected,
                        onFailed,
                        null
                    )
                )
                return
            }

            try {
                Log.e(
                    DeviceConnector::class.java.simpleName,
                    "Failed to connect to device [$device]; missing required permissions."
                )
                // Missing permissions are reported as a failed connection, which in turn calls
                // disconnect.
                onFailed(androidContext, identifier, device)
            } catch (e: Throwable) {
                AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$deviceConnector]", e)
            }
            return
        }
        Log.w(javaClass.simpleName, "Failed to find a device for the given identifier: [$deviceIdentifier]")
    }

    override fun disconnect(): Boolean {
        // The strategy is disposed before the channels are cleared, so it is stopped before its
        // channels go away.
        syncStrategyRef.get()?.dispose()
        channelContainer.clearChannels()
        // getAndSet(null) means only the call that finds a live connection tears down the GATT
        // client; repeated calls skip it.
        if (DeviceConnector.connection.getAndSet(null) != null) {
            val client = DeviceConnector.gattClient.getAndSet(null)
            if (client != null) {
                // The client's state is marked as disconnecting before gatt.disconnect is called.
                val update = LinkStateUpdate(LinkStatus.SUCCESS, LinkState.STATE_DISCONNECTING)
                client.connectionState.update(null, update)
                client.logger.log(4, "Disconnecting...")
                client.gattHolder.gatt.disconnect()
            }
        }
        // The flag and the idle state are reset on every call, even when no connection existed.
        DeviceConnector.connected.set(false)
        setSyncState(VEESyncStateIdle)
        return super.disconnect()
    }
}
