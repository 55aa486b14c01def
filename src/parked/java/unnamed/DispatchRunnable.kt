/*
 * Runnable that runs one of eight deferred tasks chosen by taskType, casting target to the type
 * that branch expects, so a mismatched pair fails with ClassCastException at run time. The
 * branches are independent: most signal or release a single object, branch 5 finishes the metrics
 * dispatcher's setup and drains its queued events, and branch 6 performs a guarded window capture.
 * A capture's outcome reaches the request's callback either directly or later through a PixelCopy
 * listener.
 */
package unnamed

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.PixelCopy
import androidx.media3.common.util.GlUtil
import androidx.media3.exoplayer.audio.DefaultAudioSink
import com.appsflyer.internal.AFd1dSDK
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/** Runs one of several small deferred tasks, selected by [taskType]. */
class DispatchRunnable(
    val target: Any?,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
        0 -> {
            val outerTask = target as ExpandScheduler.PendingExpand
            // The state change happens only while the owner is active; otherwise this branch does
            // nothing.
            if (outerTask.owner.active) {
                (outerTask.callback as SheetBehavior.StateCallback).owner.setState(3, false)
            }
        }
        1 -> {
            val outerTask = target as ProcessingPipeline.Stage
            outerTask.completion.signal()
        }
        2 -> {
            val outerTask = target as androidx.camera.core.g
            outerTask.a()
        }
        3 -> {
            val outerTask = target as DefaultAudioSink
            // Only once h0 reaches 300000 does the branch set u1 through s and zero h0; below that
            // threshold the run has no effect.
            if (outerTask.h0 >= 300000L) {
                outerTask.s.`this$0`.u1 = true
                outerTask.h0 = 0L
            }
        }
        4 -> {
            val outerTask = target as androidx.media3.effect.o
            // Any exception from the release is logged rather than rethrown, so it never escapes
            // run.
            try {
                outerTask.c.e(GlUtil.p())
            } catch (e: Exception) {
                Logs.error("MultiInputVG", "Error releasing GlObjectsProvider", e)
            }
        }
        5 -> {
            // Finishes setting up the dispatcher, then hands every queued event to the executor.
            val outerTask = target as MetricDispatcher
            val app = outerTask.app
            app.checkNotDeleted()
            outerTask.appContext = app.applicationContext
            outerTask.packageName = app.applicationContext.packageName
            outerTask.config = PerfConfig.getInstance()
            val context = outerTask.appContext
            // Allows at most 100 events per one-minute window.
            val rate = Rate(100, 1L, TimeUnit.MINUTES)
            val rateLimiter = RateLimiter(context, rate)
            val appStateMonitor = AppStateMonitor.getInstance()
            outerTask.rateLimiter = rateLimiter
            outerTask.appStateMonitor = appStateMonitor
            val factoryProvider = outerTask.transportFactoryProvider
            val config = outerTask.config
            // Creates the LogSourceNames singleton lazily under a class-level lock, so concurrent
            // callers share one instance.
            val logSourceNames = synchronized(LogSourceNames::class.java) {
                if (LogSourceNames.instance == null) {
                    LogSourceNames.instance = LogSourceNames()
                }
                LogSourceNames.instance
            }
            // Reads the remote config value for fpr_log_source, or -1 when it is unset; -1
            // resolves to a name only if the names map contains it.
            val logSource = config.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L)
            val map = LogSourceNames.names

            // A known, non-null mapping wins and is written to the device cache for later runs.
            // Otherwise the cached name is used, and FIREPERF is the last default; for example, an
            // unmapped source with nothing cached yields FIREPERF.
            val logSourceLoggingName = if (map.containsKey(logSource) && map[logSource] != null) {
                val loggingName = map[logSource]!!
                config.deviceCache.setValue("com.google.firebase.perf.LogSourceName", loggingName)
                loggingName
            } else {
                val cachedName = config.getCachedLogSourceName(logSourceNames)
                if (cachedName.isAvailable()) cachedName.get() else "FIREPERF"
            }
            val transport = EventTransport(factoryProvider, logSourceLoggingName)
            outerTask.transport = transport
            val monitor = outerTask.appStateMonitor
            val observer = MetricDispatcher.instance
            val weakRef = WeakReference(observer)
            // The dispatcher instance is held through a WeakReference, so subscribing does not
            // keep it alive; the subscriber list is locked while adding.
            synchronized(monitor.subscribers) {
                monitor.subscribers.add(weakRef)
            }
            val appInfo = AppMetadata.newBuilder()
            outerTask.appInfoBuilder = appInfo
            val currentApp = outerTask.app
            currentApp.checkNotDeleted()
            val appId = currentApp.options.applicationId
            appInfo.s()
            AppMetadata.setAppId(appInfo.b_4, appId)
            val android = AndroidMetadata.newBuilder()
            val str = outerTask.packageName
            android.s()
            AndroidMetadata.setPackageName(android.b_4 as AndroidMetadata, str)
            android.s()
            AndroidMetadata.setSdkVersion(android.b_4 as AndroidMetadata)
            val appContext = outerTask.appContext
            val fallback = ""
            // versionName becomes an empty string both when the lookup throws
            // NameNotFoundException and when the package reports a null versionName.
            val versionName = try {
                val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                packageInfo.versionName ?: fallback
            } catch (e2: PackageManager.NameNotFoundException) {
                fallback
            }
            android.s()
            AndroidMetadata.setVersionName(android.b_4 as AndroidMetadata, versionName)
            appInfo.s()
            // The Android metadata is built only after its package name, SDK version and version
            // name are set, and is then attached to the app metadata.
            val value = android.q()
            AppMetadata.setAndroidMetadata(appInfo.b_4, value as AndroidMetadata)
            // initialized is set only after the transport, monitor subscription and metadata are
            // all in place, and before the queue is drained.
            outerTask.initialized.set(true)
            // Drains pendingEvents until it reports empty, handing each event to the executor
            // wrapped in QueuedTask kind 4. A null from poll, possible if the queue emptied
            // between the check and the poll, is skipped.
            while (true) {
                val step = outerTask.pendingEvents.isEmpty()
                if (step) return
                val step2 = outerTask.pendingEvents.poll()
                if (step2 != null) {
                    val queuedTask = QueuedTask(4, outerTask, step2)
                    outerTask.executor.execute(queuedTask)
                }
            }
        }
        6 -> {
            val outerTask = target as com.ralvevan.facerrel.renderer.WindowCapturer.CaptureRequest
            val observer = outerTask.observerRef.get()
            // Detaches this request as a draw listener only if the observer still exists and is
            // alive, then clears the reference.
            observer?.takeIf { it.isAlive }?.removeOnDrawListener(outerTask)
            outerTask.observerRef.clear()
            val callback = outerTask.callback
            // With no receiver the request ends quietly and no status is delivered.
            if (callback.receiver != null) {
                val capturer = outerTask.owner
                val frame = outerTask.frame
                // The frame must still be current and the stored bounds must equal
                // currentBounds(); either mismatch reports STALE.
                if (capturer.frameTracker.isCurrent(frame)) {
                    if (outerTask.currentBounds() != outerTask.bounds) {
                        outerTask.fail(com.ralvevan.facerrel.renderer.CaptureCallback.Status.STALE)
                    } else {
                        val window = outerTask.windowRef.get()
                        if (window == null) {
                            outerTask.fail(com.ralvevan.facerrel.renderer.CaptureCallback.Status.SOURCE_UNAVAILABLE)
                        } else {
                            val rect = outerTask.bounds
                            // Null bounds are caught only here, because when both stored and
                            // current bounds are null they compare equal and pass the staleness
                            // check first.
                            if (rect == null) {
                                outerTask.fail(com.ralvevan.facerrel.renderer.CaptureCallback.Status.INVALID_GEOMETRY)
                            } else {
                                // A full ARGB_8888 bitmap of the bounds can be large; a 1080 by
                                // 2400 rect needs 1080 × 2400 × 4 = 10,368,000 bytes. An
                                // OutOfMemoryError is reported as SOURCE_UNAVAILABLE.
                                val bitmap = try {
                                    Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                                } catch (e: OutOfMemoryError) {
                                    outerTask.fail(com.ralvevan.facerrel.renderer.CaptureCallback.Status.SOURCE_UNAVAILABLE)
                                    return
                                }
                                try {
                                    // PixelCopy gets a copy of the bounds, and on success the
                                    // result arrives later on outerTask.handler through
                                    // CaptureFinishedListener. A RuntimeException from the request
                                    // instead delivers the allocated bitmap with COPY_FAILED.
                                    val src = Rect(rect)
                                    PixelCopy.request(window, src, bitmap, CaptureFinishedListener(outerTask, bitmap), outerTask.handler)
                                } catch (e: RuntimeException) {
                                    callback.deliver(bitmap, com.ralvevan.facerrel.renderer.CaptureCallback.Status.COPY_FAILED)
                                }
                            }
                        }
                    }
                } else {
                    outerTask.fail(com.ralvevan.facerrel.renderer.CaptureCallback.Status.STALE)
                }
            }
        }
        else -> {
            // Any taskType outside 0 to 6 ends here and passes target to the static c method of
            // its class.
            val outerTask = target as AFd1dSDK
            AFd1dSDK.c(outerTask)
        }
    }
    }
}
