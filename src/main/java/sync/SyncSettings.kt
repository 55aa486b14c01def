package sync

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.parse.ParseCloud
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.model.FacerPickerWatchface
import com.ralvevan.facerrel.ui.notifications.DailyMixPreviewStartedNotification
import notifier.NotificationHub
import repository.WatchfaceRepository
import storage.FileLayout
import unnamed.WatchfaceObject
import java.io.File
import java.io.InputStream
import java.net.URL
import kotlin.concurrent.thread

/**
 * Syncs one face from the server to the watch: its details and its face file are fetched, it is
 * added to the faces on the watch in [mode] (a preview mode starts its preview time) and becomes
 * the face that the watch shows. Set the fields, then [start]; the result comes back through the
 * callbacks on [handler] (the main thread when none is given).
 */
class SyncSettings {

    /** NORMAL keeps the face; the preview modes keep it until their time runs out. */
    enum class SyncMode {
        NORMAL,
        SHORT_PREVIEW,
        LONG_PREVIEW,
    }

    enum class SyncResult {
        SUCCESS,
        FAILURE,
    }

    fun interface SyncCallback {
        fun onResult(result: SyncResult)
    }

    /** Told 0 when the sync starts and 100 when the face is on the watch. */
    fun interface ProgressListener {
        fun onProgress(percent: Int)
    }

    @JvmField var context: Context? = null
    @JvmField var watchfaceId: String? = null
    @JvmField var mode: SyncMode = SyncMode.NORMAL
    @JvmField var repository: WatchfaceRepository? = null
    @JvmField var handler: Handler? = null
    @JvmField var callback: SyncCallback? = null
    @JvmField var progressListener: ProgressListener? = null
    @JvmField var successCallback: Runnable? = null
    @JvmField var failureCallback: Runnable? = null
    @JvmField var completeCallback: Runnable? = null
    /** The face file's data when the caller has it already; else it is downloaded. */
    @JvmField var data: InputStream? = null

    /** Sync now rather than when the watch is next idle (the watch syncs at once either way). */
    @JvmField var syncImmediately = true
    /** Ask the user before the face replaces the current one (the phone asks; the watch doesn't). */
    @JvmField var requireConfirmation = false
    /** Show that a preview started (DailyMixPreviewStartedNotification) for a preview mode. */
    @JvmField var showNotification = false
    /** Keep a face that is already on the watch rather than fetching it again. */
    @JvmField var keepExisting = false
    /** Sync [overrideWatchfaceId] instead of [watchfaceId] (a single-face build's own face). */
    @JvmField var overrideEnabled = false
    @JvmField var overrideWatchfaceId: String? = null
    /** The sync reloads the face when its service is created (a single-face build). */
    @JvmField var reloadOnCreate = false
    /** Show the face's placeholder while it syncs (not on a single-face build). */
    @JvmField var showPlaceholder = true
    /** Sync without showing progress. */
    @JvmField var syncInBackground = true

    fun start() {
        val context = context?.applicationContext ?: return
        val id = (if (overrideEnabled) overrideWatchfaceId else null) ?: watchfaceId ?: return
        running.add(id)
        val repository = repository ?: WatchfaceRepository.getInstance()
        val handler = handler ?: Handler(Looper.getMainLooper())
        handler.post { progressListener?.onProgress(0) }
        thread(name = "SyncSettings-$id") {
            val result = try {
                val entry = if (keepExisting && repository.getWatchface(id) != null) null else fetch(context, id)
                if (cancelled.remove(id)) throw InterruptedException("The sync of [$id] was cancelled.")
                // Selected first, so that a face on the watch's list is already the one shown.
                StringPreferenceState(context, "selected_watchface").set(id)
                entry?.let { repository.add(it) }
                SyncResult.SUCCESS
            } catch (e: Exception) {
                Log.w(TAG, "Could not sync face [$id].", e)
                SyncResult.FAILURE
            }
            synchronized(running) {
                running.remove(id)
                cancelled.remove(id)
            }
            handler.post {
                if (result == SyncResult.SUCCESS) {
                    progressListener?.onProgress(100)
                    if (showNotification && mode != SyncMode.NORMAL) {
                        NotificationHub.getInstance().show(context, DailyMixPreviewStartedNotification::class.java)
                    }
                    successCallback?.run()
                } else {
                    failureCallback?.run()
                }
                callback?.onResult(result)
                completeCallback?.run()
            }
        }
    }

    /** Fetches the face's details and file; the entry to add to the faces on the watch. */
    private fun fetch(context: Context, id: String): FacerPickerWatchface {
        val face = ParseCloud.callFunction<WatchfaceObject>("getWatchface", mapOf("watchfaceId" to id))
        val fileUrl = face.giveFile() ?: throw IllegalStateException("Face [$id] has no file.")
        val file = File(FileLayout.from(context).watchfaceDir, id)
        file.parentFile?.mkdirs()
        (data ?: URL(fileUrl).openStream()).use { input -> file.outputStream().use { input.copyTo(it) } }
        val entry = FacerPickerWatchface(id, face.getTitle(), face.isPremium(), face.preview?.url, null, mode)
        entry.startPreview()
        return entry
    }

    companion object {
        private const val TAG = "SyncSettings"
        private val running = java.util.Collections.synchronizedSet(HashSet<String>())
        private val cancelled = java.util.Collections.synchronizedSet(HashSet<String>())

        /** Whether a face with this id is being synced. */
        @JvmStatic
        fun isSyncing(watchfaceId: String?): Boolean = watchfaceId != null && running.contains(watchfaceId)

        /** The face's sync still downloads, but the face is then not shown. */
        @JvmStatic
        fun cancel(watchfaceId: String?) {
            synchronized(running) {
                if (watchfaceId != null && running.contains(watchfaceId)) cancelled.add(watchfaceId)
            }
        }
    }
}
