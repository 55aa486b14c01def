/*
 * Runs a BLE sync session with a watch: finding the device, connecting or reusing a live
 * connection, wiring the send and receive channels, running a time-limited handshake, and tearing
 * it all down. markDisposed drives setup. When the context is an Activity, it may first block on a
 * permission request. It then looks for the device among scanned and bonded devices and connects,
 * with the outcome reaching onDeviceConnected (then setupMessageChannels) or
 * onDeviceConnectionFailed (then resetDisposed). Connection state is shared through
 * BleController's static references and handshake results through HandshakeState, while the sync
 * strategy and current request live in this instance's atomic references.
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

import no.nordicsemi.android.common.core.DataByteArray

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sync state changes from setSyncState, including those made by SyncResponseHandler, are written
 * into syncStateCache.
 */
open class VeeSyncController(
    apiContext: DeviceIdentifierStore,
    disposable: C30,
    val protocolCache: StateLiveDataHolder<VEEProtocol>,
    val syncStateCache: StateLiveDataHolder<VEESyncState>
) : AbstractApiSubscription<DeviceIdentifierStore>(apiContext, disposable, D90.a(Rg0.c)),
    MessageSender,
    MessageReceiver {

    /**
     * All sending, listening and resetting go through this object; setupMessageChannels fills in
     * its receive and send channels.
     */
    val channels = WatchMessageSender()
    /**
     * SyncResponseHandler reads protocolUpdater from this to apply a protocol taken from a
     * handshake response.
     */
    val handshakeHandler: HandshakeRequester = HandshakeRequester(SyncResponseHandlerHolder())
    /**
     * Its pendingResult holds the handshake result that is awaited now, which resetDisposed
     * completes with false.
     */
    val handshakeStrategy = HandshakeStrategy(disposable)
    val bleLink = BleController(apiContext.version, apiContext.initialDelay)

    /**
     * Filled lazily by handleRawBytes and disposed, but not cleared, by resetDisposed.
     */
    val syncStrategy = AtomicReference<PredicateFilter>(null)
    /**
     * The request being served; SyncResponseHandler routes responses to it and onConnectionFailure
     * cancels it.
     */
    val strategyContext = AtomicReference<ClientRequest>(null)

    /**
     * Returns true only when a strategy and a request context both exist and the strategy accepts
     * the bytes. A strategy is taken from the cached protocol only if that protocol is
     * VEEProtocolV1. Otherwise the reference stays null and the lookup is retried on the next
     * call.
     */
    fun handleRawBytes(rawBytes: SyncPayload): Boolean {

        if (syncStrategy.get() == null) {
            syncStrategy.set(
                when (val protocol = VeeSyncConfig.protocolStore.cache.value()) {
                    is VEEProtocolV1 -> protocol.syncStrategy

                    else -> null
                }
            )
        }

        val strategy = syncStrategy.get()
        return if (strategy != null) {
            val strategyContext = strategyContext.get()

            if (strategyContext != null) {
                return strategy.accepts(strategyContext, rawBytes)
            } else {
                Log.w(
                    javaClass.simpleName,
                    "Could not acquire StrategyContext for SyncStrategy: [${strategy}]"
                )
                false
            }
        } else {
            Log.w(javaClass.simpleName, "Could not acquire Strategy, ref was: [${syncStrategy.get()}]")

            false
        }
    }

    /**
     * Permissions are checked on every send; without them, nothing is sent and Completion.Idle is
     * returned.
     */
    final override fun sendMessage(message: DataByteArray): Completion =
        if (BleController.Permissions.ensureBlePermissions(apiRequest.apiContext.platform.context)) {
            channels.sendMessage(message)
        } else {
            Log.e(javaClass.simpleName, "Missing required permissions to send message.")

            Completion.Idle
        }

    final override fun reset() {
        channels.reset()
    }

    final override fun writeMessage(message: SyncErrorReason, uc: DataByteArray?): Boolean {
        return channels.writeMessage(message, uc)
    }

    final override fun startListening(
        coroutineScope: w80,
        onMessageReceived: SyncResponseHandler
    ): Boolean {
        return channels.startListening(coroutineScope, onMessageReceived)
    }

    /**
     * Setup runs in this order: permissions, then device lookup, then connection.
     * super.markDisposed runs only once a device is found, so a failed lookup just logs at the
     * end.
     */
    final override fun markDisposed() {
        val apiContext = apiRequest.apiContext
        val androidContext = apiContext.platform.context
        // Permissions are requested only when the context is an Activity; other contexts go
        // straight to device lookup.
        val activity = androidContext as? Activity

        // If permissions have not been granted yet, ask for them and wait for the answer
        if (activity != null) {
            val permissions = VeeSyncConfig.requestablePermissions
            if (!PermissionChecks.allGranted(permissions)) {
                val intent = Intent(activity, PermissionRequestorActivity::class.java)
                intent.putStringArrayListExtra(
                    "EXTRA_PERMISSION_LIST",
                    ArrayList(permissions.map { it.permission })
                )
                intent.addFlags(0)
                activity.startActivity(intent)

                // Block until the permission results arrive or the timeout passes
                val timeout = 10.toDuration(DurationUnit.SECONDS)
                val granted = oM0(
                    gY2.X(PermissionResults.updates, eB.LATEST),
                    PermissionPredicate(PermissionsGrantedFilter(permissions), 9)
                )
                val timeoutMillis = timeout.inWholeMilliseconds
                val unit = TimeUnit.MILLISECONDS
                val scheduler = Yy2.b
                CU1.b(unit, "timeUnit is null")
                CU1.b(scheduler, "scheduler is null")
                val timed = LM0(granted, timeoutMillis, scheduler)
                val subscriber = ZF<Any>(1)
                timed.g(subscriber)
                // The calling thread blocks here. Interruption cancels the upstream and rethrows,
                // and each check below also throws, ending markDisposed before any device lookup.
                if (subscriber.count != 0L) {
                    try {
                        subscriber.await()
                    } catch (e: InterruptedException) {
                        val upstream = subscriber.c
                        subscriber.c = vV2.CANCELLED
                        upstream?.cancel()
                        throw ay0.d(e)
                    }
                }
                val error = subscriber.b
                if (error != null) {
                    throw ay0.d(error)
                }
                if (subscriber.a == null) {
                    throw NoSuchElementException()
                }
            }
        }

        val watchFaceIdentifier = apiContext.deviceIdentifier
        val bleLink = bleLink

        // Prefer a device that turned up in an earlier scan
        val scannedDevices = ArrayList<MF>(scanResults.a.size)
        // A scan entry without a list gets an empty one. The first entry, in map order, that
        // passes matchesScanned wins.
        for ((key, value) in scanResults.a) {
            scannedDevices.add(MF(key, value ?: emptyList()))
        }
        var bluetoothDevice: BLEDevice? = scannedDevices.map { it.a }
            .firstOrNull { watchFaceIdentifier.matchesScanned(it) }
            ?.let { BLEDevice(it.address, it.name) }

        // Otherwise fall back to the bonded devices
        if (bluetoothDevice == null) {
            // The adapter is obtained through the "bluetooth" system service, and the first bonded
            // device that passes matchesBonded is chosen.
            val adapter = (androidContext.getSystemService("bluetooth") as BluetoothManager).adapter
            adapter.bluetoothLeScanner
            val bondedDevices = adapter.bondedDevices.map { JF(om2(it), null) }
            bluetoothDevice = bondedDevices.filter { watchFaceIdentifier.matchesBonded(it) }
                .firstOrNull()
                ?.let { BLEDevice(it.a.address, it.a.name) }
        }

        // If found, attempt a connection using the ble controller
        val device = bluetoothDevice
        if (device != null) {
            super.markDisposed()

            val deviceIdentifier = apiContext.deviceIdentifier
            // The disconnect callback is installed before any connection attempt, so it is in
            // place whichever path follows.
            bleLink.disconnectCallback.set(
                DeviceDisconnectCallback(this, androidContext, deviceIdentifier, device)
            )
            val onConnected = ::onDeviceConnected
            val onFailed = ::onDeviceConnectionFailed
            val connectContext = apiRequest.apiContext

            // Reuse a live connection when there is one
            val alreadyConnected = BleController.started.get() &&
                    BleController.currentGatt.get() != null &&
                    BleController.connection.get()?.b() == true
            // A connection is reused only if started is set, a GATT is held and the connection
            // reports true. resetDisposed clears the first two, so a teardown always forces a new
            // connection.
            if (alreadyConnected) {
                BleController.connection.get()?.let {
                    bleLink.attachConnection(it, BleController.currentWatch.get())
                }
                try {
                    onConnected(androidContext, deviceIdentifier, device)
                } catch (e: Throwable) {
                    LogUtil.log(5, "KotlinUtil", "Unable to safeInvoke callable [$bleLink]", e)
                }
                return
            }

            // The connect task carries both callbacks, and its result arrives later through
            // onConnected or onFailed.
            if (BleController.Permissions.ensureBlePermissions(androidContext)) {
                rY2.r(
                    BleConnectTask(
                        bleLink,
                        device,
                        androidContext,
                        connectContext.autoConnect,
                        deviceIdentifier,
                        onConnected,
                        onFailed,
                        null
                    )
                )
                return
            }

            // Without permissions, the failure callback runs, and its teardown resets the
            // handshake state.
            try {
                Log.e(
                    BleController::class.java.simpleName,
                    "Failed to connect to device [$device]; missing required permissions."
                )
                onFailed(androidContext, deviceIdentifier, device)
            } catch (e: Throwable) {
                LogUtil.log(5, "KotlinUtil", "Unable to safeInvoke callable [$bleLink]", e)
            }
            return
        }

        Log.w(javaClass.simpleName, "Failed to find a device for the given identifier: [$watchFaceIdentifier]")
    }

    /**
     * Tears down in order: strategy, channels, pending connect job, the shared BleController
     * references and the Idle state. Only after super.resetDisposed is the waiting handshake
     * completed with false, so a blocked performHandshake wakes with a failure.
     */
    final override fun resetDisposed(): Boolean {
        syncStrategy.get()?.dispose()
        channels.reset()
        bleLink.connectJob.getAndSet(null)?.d(null)

        BleController.currentWatch.set(null)

        // The GATT is disconnected only when one was held, and it is taken out of the shared
        // reference before use.
        if (BleController.currentGatt.getAndSet(null) != null) {
            BleController.connection.getAndSet(null)?.let { gatt ->
                gatt.d.m(null, hT0(zF.SUCCESS, gT0.STATE_DISCONNECTING))
                gatt.b.a(4, "Disconnecting...")
                gatt.a.a.disconnect()
            }
        }

        BleController.started.set(false)

        setSyncState(VEESyncStateIdle)

        val wasDisposed = super.resetDisposed()

        // Ensure marked complete
        handshakeStrategy.pendingResult.get()?.onSuccess(false)

        return wasDisposed
    }

    /**
     * Returns whether the last recorded handshake succeeded. For example, if a success was stored
     * 5000 ms ago and the validity is 30 s, then 5000 <= 30000, so no new handshake runs. A stored
     * failure is never reused.
     */
    fun performHandshake(): Boolean {
        val handshakeStrategy = handshakeStrategy

        // A recent successful handshake is reused instead of running a new one
        val cachedResultValid = HandshakeState.succeeded.get() &&
                System.currentTimeMillis() - HandshakeState.timestamp.get() <=
                HandshakeState.validity.inWholeMilliseconds

        if (!cachedResultValid) {
            // The result is published through pendingResult so resetDisposed can complete it while
            // this thread waits.
            val result = NK2<Boolean>()
            val pendingResult = handshakeStrategy.pendingResult
            pendingResult.set(result)

            // The subscription is set up before the handshake is sent, so a reply that comes
            // straight back is not missed.
            val events = VeeSyncConfig.handshakeEvents
            val source = IM0(events)
            val mapped = source.b(HandshakeMapper(HandshakeStrategyLambda(handshakeStrategy, 2), 0), MR0.c)
            val filtered = oM0(mapped, HandshakePredicate(HandshakeFilterLambda(3), 0))
            val subscription = filtered.f(
                HandshakeConsumer(SubjectLambda(result, 4), 0),
                ErrorConsumer(RxErrors::onRxError, 0)
            )

            val succeeded = try {
                // The handshake is sent only while disposed is set; otherwise the result completes
                // with false at once.
                if (disposed.get()) {
                    val requestor = if (disposed.get()) this else null
                    if (requestor != null) {
                        handshakeStrategy.handshakeSender.sendHandshake(requestor)
                    }
                } else {
                    result.onSuccess(false)
                }

                // The wait is bounded by apiContext.handshakeTimeout, and HandshakeTimeoutFallback
                // receives the strategy and this timeout.
                val timeout = apiRequest.apiContext.handshakeTimeout
                val timeoutMillis = timeout.inWholeMilliseconds
                val unit = TimeUnit.MILLISECONDS
                val fallback = YJ2(HandshakeTimeoutFallback(handshakeStrategy, timeout))
                val scheduler = Yy2.b
                CU1.b(unit, "unit is null")
                CU1.b(scheduler, "scheduler is null")
                QK2(result, timeoutMillis, scheduler, fallback).f() as Boolean
            } finally {
                // The slot is cleared only while it still holds this call's result, so a result
                // set by a later call stays in place.
                vV2.cancel(subscription as bo1)
                while (!pendingResult.compareAndSet(result, null) && pendingResult.get() === result) {
                }
            }

            val status = if (succeeded) {
                "Handshake finished successfully."
            } else {
                "Handshake failed."
            }
            LogUtil.log(4, VeeSyncLog::class.java.simpleName, status, null)

            // Success and failure are both time-stamped, which starts a new validity window after
            // each attempt.
            HandshakeState.succeeded.set(succeeded)
            HandshakeState.timestamp.set(System.currentTimeMillis())
        }

        val handshakeSucceeded = HandshakeState.succeeded.get()
        // The cached protocol is applied even when the handshake was skipped or failed.
        SyncResponseHandlerHolder().applyProtocol(this, VeeSyncConfig.protocolStore.cache.value())
        return handshakeSucceeded
    }

    /**
     * Does nothing unless disposed is set. Otherwise it cancels the current request and goes
     * through the same failure path as a failed connection.
     */
    fun onConnectionFailure(
        s: String,
        context: Context,
        deviceIdentifier: BLEDeviceIdentifier,
        device: BLEDevice
    ) {
        if (!disposed.get()) {
            return
        }
        Log.e(javaClass.simpleName, "Connection Failure: $s; disconnecting.")
        val e = strategyContext.get()

        e?.cancel()

        onDeviceConnectionFailed(context, deviceIdentifier, device)
    }

    /**
     * setupMessageChannels returns null on success or a reason string. An exception becomes such a
     * string too, so any failure ends in onConnectionFailure.
     */
    open fun onDeviceConnected(
        androidContext: Context,
        deviceIdentifier: BLEDeviceIdentifier,
        device: BLEDevice
    ) {
        val failure = try {
            setupMessageChannels()
        } catch (e: Exception) {
            "message channel setup failed with error [$e]"
        }
        if (failure != null) {
            onConnectionFailure(failure, androidContext, deviceIdentifier, device)
        }
    }

    /**
     * A failed handshake is stamped first, so a cached success cannot be reused after the
     * connection is lost.
     */
    open fun onDeviceConnectionFailed(
        androidContext: Context,
        deviceIdentifier: BLEDeviceIdentifier,
        device: BLEDevice
    ) {
        HandshakeState.succeeded.set(false)
        HandshakeState.timestamp.set(System.currentTimeMillis())

        resetDisposed()
    }

    fun setSyncState(event: VEESyncState) {
        syncStateCache.set(event)
    }

    /**
     * Returns the first failing step as text, or null. For example, a missing send channel returns
     * "send channel missing" with nothing set. The receiver starts listening before the send
     * channel is set, so sending stays unavailable until listening works.
     */
    fun setupMessageChannels(): String? {
        val deviceIdentifier = apiRequest.apiContext.deviceIdentifier

        val watchReceiveUuid = deviceIdentifier.receiveUuid()
        val receiveChannel = bleLink.channelFor(watchReceiveUuid) ?: return "receive channel missing"
        val sendChannel = bleLink.channelFor(deviceIdentifier.sendUuid()) ?: return "send channel missing"

        val channels = channels

        channels.receiveChannel.set(receiveChannel)
        // The handler is bound to this controller, which satisfies the cast in
        // SyncResponseHandler.
        val onMessageReceived = SyncResponseHandler(
            1,
            0,
            VeeSyncController::class.java,
            this,
            "onMessageReceived",
            "onMessageReceived(Lno/nordicsemi/android/common/core/DataByteArray;)V"
        )
        if (!channels.startListening(coroutineScope, onMessageReceived)) {
            return "receive channel could not listen for messages"
        }
        channels.sendChannel.set(sendChannel)

        return null
    }

    /**
     * scanResults is shared by every controller, and markDisposed reads it before falling back to
     * bonded devices.
     */
    companion object {
        /**
         * Devices collected by earlier BLE scans.
         */
        @JvmField
        val scanResults = KF()
    }

}
