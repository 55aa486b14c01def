package com.ralvevan.facerrel.lib.sync.local.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.ralvevan.facerrel.lib.cache.rx.IRxCache
import com.ralvevan.facerrel.lib.cache.rx.IRxUpdatable
import com.ralvevan.facerrel.lib.cache.rx.RxCache
import com.ralvevan.facerrel.lib.cache.rx.dataholder.DataHolder
import com.ralvevan.facerrel.lib.sync.tizen.ConnectionType
import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager
import com.ralvevan.facerrel.lib.sync.operations.ops.SendStringMessageOperation
import unnamed.PlatformManager

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * A singleton utility class which can be used to track the connectivity state of FacerRel's
 * SyncControllers.
 *
 * Handles Android Wear and Tizen connectivity.
 *
 * [SyncConnectivityManager] exposes the current connectivity state and its changes via RxCache.
 *
 * To ping, simply call [ping]. You can optionally leverage the below getters to read
 * the current state at any given time:
 * - [connectivityState]
 * - [isConnected]
 * - [isConnectedOrConnecting]
 * - [isDisconnected]
 */
object SyncConnectivityManager {
    /**
     * The current connectivity state of FacerRel SyncControllers.
     */
    enum class ConnectivityState {
        /**
         * The cache starts in DISCONNECTED until the first ping result arrives.
         */
        CONNECTING, CONNECTED, DISCONNECTED
    }

    /** The tag used to identify Sync Controller pings from the watch client.  */
    @JvmStatic
    val ORIGIN_WATCH = "pingOrigin_watch"
    /** The tag used to identify Sync Controller pings from the phone client.  */
    @JvmStatic
    val ORIGIN_PHONE = "pingOrigin_phone"
    /** The tag used to identify Sync Controller pings' originating client.  */
    @JvmStatic
    val ORIGIN = "pingOrigin"

    /** A long which defines the 'timeout' period of a Ping.  */
    @JvmStatic
    val TIMEOUT_DURATION = TimeUnit.SECONDS.toMillis(8)
    /**
     * The Handler associated with this class, running on the main thread; the timeout Runnable is
     * posted to it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Backing cache for Current Connectivity State Updates.
     */
    private val connectionStateCache = RxCache<ConnectivityState>(DataHolder<ConnectivityState>(ConnectivityState.DISCONNECTED))
    /**
     * The Runnable which can be used to trigger a Ping Failure.
     *
     * This is posted when a 'Start' Ping event is triggered; If the event is not cleared within the
     * timeout Duration, it is assumed that the Ping request failed.
     */
    private val timeoutRunnable = Runnable { applyPingResult(false) }

    /**
     * Returns the current Connectivity State instance.
     *
     * @return The current Connectivity State instance.
     */
    val connectivityState: ConnectivityState
        get() = connectionStateCache.currentState

    /**
     * Returns an [Observable] which can be used to access any connectivity state changes
     * which occur over time.
     *
     * @return  An [Observable] which can be used to access any connectivity state changes
     * which occur over time.
     */
    val connectionObservable: Observable<IRxCache.UpdateResult<ConnectivityState>>
        get() = connectionStateCache.observable

    /**
     * Dispatches by platform. A null or unhandled platform only logs a warning and leaves the
     * state and timeout untouched.
     */
    fun ping(context: Context) {
        // Only the application context is passed on, since the async send and TizenServiceManager
        // can outlive the caller.
        val platformManager = PlatformManager.getInstance(context.applicationContext)
        val currentPlatform = platformManager.platform
        if (currentPlatform != null) {
            when (currentPlatform) {
                PlatformManager.Platform.ANDROID -> {
                    pingAndroidWear(context.applicationContext)
                    return
                }
                PlatformManager.Platform.TIZEN -> {
                    pingTizen(context.applicationContext)
                    return
                }
                else -> {
                }
            }
        }
        Log.w(SyncConnectivityManager::class.java.simpleName, "Ping Requested for Unknown Platform Type: [" + currentPlatform + "]")
    }

    /**
     * Immediately pushes an update to the connectivity state stream with the provided ping result.
     *
     * @param wasSuccessful The successful status for the provided Ping request.
     */
    fun applyPingResult(wasSuccessful: Boolean) {
        // Every result goes through PingResultUpdateRequest, which cancels any pending timeout
        // before emitting, so the timeout's own false result also clears it.
        connectionStateCache.update(PingResultUpdateRequest(wasSuccessful))
    }

    /**
     * Pings the latest Android WearableSyncController implementation via message.
     */
    private fun pingAndroidWear(context: Context) {
        // Runs before the send so CONNECTING is visible at once and an unanswered ping falls to
        // DISCONNECTED after 8000 ms.
        startTimeoutCountdown()
        Observable.create(ObservableOnSubscribe<Boolean> { subscriber ->
            try {
                val operation = SendStringMessageOperation(context, "/facer/PING_SYNC_PATH")
                val response = JSONObject()
                // Marks this ping as coming from the phone client.
                response.put(ORIGIN, ORIGIN_PHONE)
                val result = operation.execute(response.toString())
                // A null result emits nothing; the state stays CONNECTING until the timeout fires.
                if (result != null) {
                    subscriber.onNext(result)
                }
                subscriber.onComplete()
            } catch (e: Throwable) {
                // Errors are only logged; the timeout still moves the state to DISCONNECTED.
                subscriber.onError(e)
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer { wasSuccessful -> applyPingResult(wasSuccessful!!) },
                        Consumer { e -> Log.w(SyncConnectivityManager::class.java.simpleName, "Failed to start an Android Ping due to Exception; aborting.", e)
                        })
    }

    /**
     * Handles a Tizen-based Ping by using the TizenServiceManger to check the connection state of
     * the current TizenSyncController.
     */
    private fun pingTizen(context: Context) {
        //Check up on the TizenSyncController state to signal a new ping push.
        val serviceManager = TizenServiceManager.getInstance(context.applicationContext, TizenServiceManager.ConnectionCallbackListener { applyPingResult(true) })
        // A synchronous check, so the result is applied immediately rather than waiting on the
        // timeout.
        val wasSuccessful = serviceManager.isConnected(ConnectionType.FILE_SERVICE)
        // A failure sets DISCONNECTED here, then the reconnect below moves it back to CONNECTING.
        applyPingResult(wasSuccessful)
        if (!wasSuccessful) {
            Log.d(SyncConnectivityManager::class.java.simpleName, "TizenSyncController did not appear to be connected; attempting to re-establish a connection...")
            TizenServiceManager.freshInstance(context.applicationContext, TizenServiceManager.ConnectionCallbackListener {
                // Report a successful ping once the fresh connection has been established.
                applyPingResult(true)
            })
            // The fresh instance's callback reports success, which cancels this countdown; without
            // a callback within 8 seconds the state returns to DISCONNECTED.
            startTimeoutCountdown()
        }
    }

    val isConnected: Boolean
        get() = connectivityState == ConnectivityState.CONNECTED

    val isConnectedOrConnecting: Boolean
        get() {
            val state = connectivityState
            // CONNECTING counts here, so this is true for the whole timeout window of an
            // unanswered ping.
            return state == ConnectivityState.CONNECTING || state == ConnectivityState.CONNECTED
        }

    val isDisconnected: Boolean
        get() = connectivityState == ConnectivityState.DISCONNECTED

    /**
     * Starts the 'timeout' clock which, when exhausted, results in a forced 'disconnected' state.
     */
    private fun startTimeoutCountdown() {
        // Set directly rather than through PingResultUpdateRequest, so an already posted timeout
        // stays pending.
        connectionStateCache.saveState(ConnectivityState.CONNECTING)
        // The same Runnable instance is always posted, so the single removeCallbacks in
        // PingResultUpdateRequest cancels the timeouts of all overlapping pings.
        handler.postDelayed(timeoutRunnable, TIMEOUT_DURATION)
    }

    /**
     * Implementation of a [IRxUpdatable.UpdateRequest] which pushes and
     * updates the state to the singleton connectivity state cache.
     */
    class PingResultUpdateRequest(private val wasSuccessful: Boolean) : IRxUpdatable.UpdateRequest<ConnectivityState> {

        /**
         * Cancels the pending timeout and emits the new connectivity state.
         */
        override fun update(): Observable<IRxCache.UpdateResult<ConnectivityState>> {
            // Removes every pending post of the timeout, whichever ping started it.
            handler.removeCallbacks(timeoutRunnable)
            val state = if (wasSuccessful) ConnectivityState.CONNECTED else ConnectivityState.DISCONNECTED
            // REPLACE overwrites the cached state instead of merging with it.
            return Observable.just(IRxCache.UpdateResult(IRxCache.UpdateResult.UpdateType.REPLACE, state))
        }
    }
}
