/*
 * Runs a file-based sync on a SyncSession and blocks the calling thread until the session's event
 * timer reports an outcome. beginSync checks the context type, records the session so dispose can
 * cancel it, subscribes a result subject to the timer's results and claims the session with
 * startSync. It then checks the transport, queues the watchface files with watchface_raw first,
 * reports the start state and sends a summary before waiting. The disposed flag, set by dispose,
 * is checked once after queuing, so a dispose during preparation aborts the run.
 */
package unnamed

import android.util.Log
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateFailure
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateStart
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Concrete implementation of a sync operation designed exclusively for VEE file-based Syncing.
 */
internal class VeeSyncStrategy : SyncStrategy, DisposableResource {

    private val disposable = DisposableSet()
    private val strategyRef = AtomicReference<SyncSession?>()
    private val disposed = AtomicBoolean(false)

    /**
     * The flag is set before cancelling, so a concurrent beginSync that reaches its disposed check
     * returns false. The finally block disposes the set even if cancelling throws.
     */
    override fun dispose() {
        disposed.set(true)
        try {
            strategyRef.get()?.cancelSyncIfRunning()
        } finally {
            disposable.dispose()
        }
    }

    /**
     * Reports the set's state, not the disposed flag.
     */
    override fun isDisposed(): Boolean {
        return disposable.isDisposed
    }

    override fun beginSync(strategyContext: ClientRequest, rawBytes: WatchfaceData): Boolean {

        // Parse & validate SyncStrategyContext
        if (strategyContext !is SyncSession) {
            Log.e(
                VeeSyncStrategy::class.java.simpleName,
                "V1 VEE Sync attempted with non-V1 StrategyContext; aborting Sync.",
            )
            return false
        }
        // Recorded before startSync, so dispose cancels this session even if this call later
        // returns early.
        strategyRef.set(strategyContext)
        SyncContexts.addDisposable(strategyContext, disposable)

        val strategy = strategyContext
        val context = strategy.contextRef.get()

        val result = ResultSubject.create<Boolean>()

        // Forward the outcome reported by the event timer into the result subject.
        val resultSource = SingleFromSource(strategy.eventTimer.results)
        // The finally block at the end disposes this observer on every exit, early returns and
        // exceptions included.
        val callbackPair = CallbackObserver<Boolean>(
            { result.onSuccess(it) },
            { result.onError(it) },
        )
        resultSource.subscribe(callbackPair)

        try {

            // Atomically validate that no Sync is currently in-progress, and guard Sync start.
            if (!strategyContext.startSync()) {
                log(
                    Log.ERROR,
                    SyncLogger::class.java.simpleName,
                    "VEE Sync in progress; aborting new Sync attempt.",
                    null,
                )
                return false
            }
            SyncLogger.log(Log.INFO, "Beginning connection to VEE Device...")

            // Validate that we have a delegate connection to a VEE Device.
            val transport = strategy.transport.takeIf { it.active.get() }
            if (transport == null) {
                SyncLogger.log(Log.ERROR, "Could not connect to syncable device.")
                // compareAndSet lets only the caller that actually clears syncRunning stop the
                // event timer, so the timer is not stopped twice.
                if (strategy.syncRunning.compareAndSet(true, false)) {
                    strategy.eventTimer.stopInBackground(false)
                }
                // The new name is not stored yet, so this logs whatever name the session held
                // before.
                val watchfaceName = strategy.deviceName.get()
                SyncLogger.log(Log.ERROR, "Failed to Sync [${watchfaceName ?: ""}]")
                return false
            }
            val watchfaceName = rawBytes.displayName
            strategy.deviceName.getAndSet(watchfaceName)

            val files = WatchfaceFiles.toFileList(rawBytes)
            if (files.isEmpty()) {
                Log.e(VeeSyncStrategy::class.java.simpleName, "Watchface [$watchfaceName] has no files to sync; not starting a VEE Sync.")
                transport.setSyncState(VEESyncStateFailure(watchfaceName!!, SyncErrorReason.UnknownError))
                if (strategy.syncRunning.compareAndSet(true, false)) {
                    strategy.eventTimer.stopInBackground(false)
                }
                return false
            }

            // Queue watchface_raw first, followed by all other files.
            val rawFile = files.firstOrNull { it.fullPath == "watchface_raw" }
            if (rawFile != null) {
                strategy.pendingChunks.add(rawFile)
            }
            // Example: files a, watchface_raw, b are queued as watchface_raw, a, b; any later
            // entries named watchface_raw are dropped.
            for (file in files) {
                if (file.fullPath != "watchface_raw") {
                    strategy.pendingChunks.add(file)
                }
            }
            if (disposed.get()) {
                if (strategy.syncRunning.compareAndSet(true, false)) {
                    strategy.eventTimer.stopInBackground(false)
                }
                return false
            } else if (!strategy.syncRunning.get()) {
                return false
            }
            log(
                Log.INFO,
                SyncLogger::class.java.simpleName,
                "Starting Sync [$watchfaceName]; [${strategy.pendingChunks.size}] files.",
                null,
            )
            // The start state carries the number of queued files.
            transport.setSyncState(VEESyncStateStart(watchfaceName!!, strategy.pendingChunks.size))
            strategy.sendSummary(strategy)

            // Blocks the *worker* thread until the ongoing Sync session completes.
            val success = try {
                // A null outcome counts as failure.
                result.get() ?: false
            } catch (e: RuntimeException) {
                // A RuntimeException caused by TimeoutException becomes a Timeout failure state
                // plus cancellation. Any other cause is rethrown after the finally block runs.
                when (e.cause) {
                    is TimeoutException -> {
                        transport.setSyncState(VEESyncStateFailure(watchfaceName, SyncErrorReason.Timeout))
                        strategy.cancelSyncIfRunning()
                        false
                    }
                    else -> throw e
                }
            }

            val resultString = "Sync finished successfully."
            log(
                Log.INFO,
                SyncLogger::class.java.simpleName,
                if (success) resultString else "Sync failed.",
                null,
            )
            return success
        } finally {
            DisposalHelper.dispose(callbackPair)
        }
    }
}
