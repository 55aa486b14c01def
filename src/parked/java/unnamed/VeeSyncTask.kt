/*
 * Runs one VEE sync over a ConnectionManager. matches() claims the manager against a concurrent
 * sync, unpacks the raw data as a ZIP and keeps only the files named in its
 * 'watchface.resources.list' manifest. It queues 'watchface_raw' first, sets the connection's sync
 * state, starts transition 0 and sends a summary with header 1. It then blocks until the manager's
 * completion event gives the outcome. dispose() raises a cancel flag that matches() checks once,
 * and it sends an error with header 10 while a sync holds the manager.
 */
package unnamed

import android.util.Log
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateStart
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class VeeSyncTask : VeeSyncHandler, zp0 {
    private val disposable: MZ =
        MZ()
    /**
     * Set by matches() once the context is a ConnectionManager and read by dispose(); while it is
     * null, dispose() sends no error.
     */
    private val strategyContext: AtomicReference<ConnectionManager> =
        AtomicReference()
    /**
     * Read by matches() only after the queue is filled; if it is true there, no sync state,
     * transition or summary is sent.
     */
    private val cancelled = AtomicBoolean(false)

    override fun dispose() {
        cancelled.set(true)
        // The manager's disposed flag is the same flag matches() claims with getAndSet, so the
        // cancel error goes out only while a sync has claimed this manager.
        strategyContext.get()?.let { manager ->
            if (manager.disposed.get()) {
                // Tell the device that the running sync was cancelled
                val errorCode = SyncErrorCode.SyncCancelled
                val errorMessage = SyncErrorMessage(errorCode)
                // The encoded error gets header 10; the summary sent by matches() uses header 1.
                val errorBytes = QL.c.b(SyncErrorMessage.serializer(), errorMessage).prependHeader(10)
                Log.w(
                    SyncErrorSender::class.java.simpleName,
                    "Sending Error Message with Error Code: [$errorCode]"
                )
                manager.connection.acceptsNode(DataByteArray(errorBytes))
            }
        }

        disposable.dispose()
    }

    override val isDisposed: Boolean
        get() = disposable.b

    override fun matches(strategyContext: ActionCallbacks, rawBytes: RawData): Boolean {
        var failedToSync = false
        // Other contexts return false before any state is stored or claimed.
        if (strategyContext !is ConnectionManager) {
            Log.e(
                VeeSyncTask::class.java.simpleName,
                "V1 VEE Sync attempted with non-V1 StrategyContext; aborting Sync."
            )
            return false
        }

        // Remember the context so that dispose() can report a cancelled sync
        this.strategyContext.set(strategyContext)
        addTo(strategyContext, disposable)

        var id: String? = null
        return with(strategyContext)
        {
            val context = contextRef.get()

            // Mark & lock-sync to prevent duplicate syncs to same device
            if (disposed.getAndSet(true)) {
                // Reached when getAndSet found the flag already true because another sync on this
                // manager claimed it, so this call returns false and leaves the queue alone.
                LogUtils.logAtLevel(
                    Log.ERROR,
                    BleSessionFactory::class.java.simpleName,
                    "Sync process is already running.",
                    null
                )

                LogUtils.logAtLevel(
                    Log.ERROR,
                    BleSessionFactory::class.java.simpleName,
                    "VEE Sync in progress; aborting new Sync attempt.",
                    null
                )
                return@with false
            }

            eventTimer.tryFastForward(0, startTime)

            // Begin to connect
            BleSessionFactory.log(Log.INFO, "Beginning connection to VEE Device...")
            val be = when {
                connection.isConnected.get() -> connection
                else -> null
            }

            // Only an already connected connection is used; otherwise the else branch logs and
            // returns false.
            if (be != null) {
                // Register the ID of this sync
                lastMessage.getAndSet(rawBytes.getSyncId().also { id = it })

                // Filled from the ZIP's manifest entry; only files whose names appear here are
                // synced.
                val manifestResources: MutableList<String> = mutableListOf()
                // Holds every non-directory entry; if decryptIfEncrypted yields null, nothing is
                // unpacked and both lists stay empty.
                val syncFiles: MutableList<SyncableFile> = mutableListOf()

                // Syncable files are expected to be ZIP files for VEE Syncs
                rawBytes.getBytes().decryptIfEncrypted()?.let { data ->
                    ZipInputStream(ByteArrayInputStream(data)).use { zip ->
                        var entry: ZipEntry? = zip.nextEntry
                        while (entry != null) {
                            if (!entry.isDirectory) {
                                // Convert to SyncableFile model
                                val resourceBytes = ByteBuffer.wrap(zip.readAll())
                                syncFiles.add(SyncableFile(entry.name, resourceBytes))

                                // Decode the 'watchface.resources.list' contents
                                if (entry.name.trimWhitespace()
                                        .removeTrailingChar('/')
                                        .equalsText("watchface.resources.list")
                                ) {
                                    // The manifest file itself stays in syncFiles and is queued
                                    // only if the manifest lists its own name.
                                    resourceBytes.decodeManifestInto(manifestResources)
                                }
                            }
                            zip.closeEntry()
                            entry = zip.nextEntry
                        }
                    }
                }

                // Create the final Syncable list based on the MANIFEST scope
                val modelResources = syncFiles.filter {
                    // Matches the full entry name, so files in subfolders must be listed with
                    // their path; with no manifest entry, every file is dropped.
                    it.filename in manifestResources
                }

                // Queue the raw watch face binary first, then the remaining files
                modelResources.firstOrNull { it.filename == "watchface_raw" }?.let {
                    pendingQueue.add(it)
                }

                // Skips every 'watchface_raw', so if there are duplicates only the first, queued
                // above, is sent; other files keep their ZIP order.
                modelResources.forEach {
                    if (it.filename != "watchface_raw") {
                        pendingQueue.add(it)
                    }
                }

                // Check for premature process cancellation,
                // and don't generate the final event-sync below
                if (cancelled.get()) {
                    // Cancellation is checked only here; a dispose() after this point does not
                    // stop the steps below.
                    return@with false
                }

                val message = "Starting Sync [$id]; [${pendingQueue.size}] files."
                LogUtils.logAtLevel(
                    Log.INFO,
                    BleSessionFactory::class.java.simpleName,
                    message,
                    null
                )

                // Transition the Connection's state to reflect the current
                // Syncing file usage;
                be.setSyncState(
                    VEESyncStateStart(
                        id!!,
                        pendingQueue.size
                    )
                )

                // Begin the Sync-process
                transitionTo(0)

                // The summary reads the id back from lastMessage, where this call stored it before
                // unpacking.
                val syncId = lastMessage.get()
                val fileCount = pendingQueue.size
                // Sums the remaining bytes of each queued buffer; for example, files of 1200 and
                // 300 bytes give 1500.
                val totalSize = pendingQueue.sumOf { it.bytes.remaining() }
                val summary = SyncSummary(syncId!!, fileCount, totalSize)
                val summaryMessage = QL.c.b(SyncSummary.serializer(), summary).prependHeader(1)
                val summaryData = DataByteArray(summaryMessage)
                connection.acceptsNode(summaryData)

                // Log the outcome of this Sync process
                failedToSync = !eventTimer.completion.awaitEvent()
                // awaitEvent blocks this call until the completion event, and a false result is
                // logged as a failure and returned as false.
                LogUtils.logAtLevel(
                    Log.INFO, BleSessionFactory::class.java.simpleName,
                    when {
                        failedToSync -> "Sync failed."
                        else -> "Sync finished successfully."
                    },
                    null
                )

                // Return whether the sync succeeded
                !failedToSync
            } else {
                BleSessionFactory.log(Log.ERROR, "Could not connect to syncable device.")
                // Logs an empty id when none was recorded.
                BleSessionFactory.log(Log.ERROR, "Failed to Sync [${lastMessage.get() ?: ""}]")

                // Return a Failure state
                false
            }
        }
    }
}
