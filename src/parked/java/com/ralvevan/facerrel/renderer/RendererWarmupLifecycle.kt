/*
 * Ties renderer warm-up to owner and activity lifecycle events by driving the flags of a
 * RendererWarmupCoordinator. Owner start and stop set and clear started. Resuming one of the app's
 * own activities hooks a draw listener onto its decor view. Memory callbacks set lowMemory and may
 * drop a loaded document. The first Target resolution also starts collecting the controller's
 * documentFlow, so each new document re-runs updateWarmup. At most one DrawCleanup is held at a
 * time; it runs on pause, destroy and stop, and before a new resume registers another listener.
 */
package com.ralvevan.facerrel.renderer

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FeatureFlagChecker
import unnamed.FirstDrawRunnable
import unnamed.InstanceProvider
import unnamed.Mutex
import unnamed.ResultBox2

internal class RendererWarmupLifecycle(
    private val flags: FeatureFlagChecker,
    private val renderer: InstanceProvider<RendererController>,
    private val scope: CoroutineScope,
) : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver, ComponentCallbacks2 {
    private val startElapsedRealtime = android.os.Process.getStartElapsedRealtime()
    /**
     * Held weakly so this object does not keep the activity reachable; onActivityPaused compares
     * it by identity.
     */
    private var resumedActivity = WeakReference<Activity>(null)
    /**
     * Undo action for the current activity's draw listener; null when none is registered.
     */
    private var cleanup: DrawCleanup? = null
    /**
     * enabled reads the flag on every update, so a changed warmupEnabled takes effect at the next
     * updateWarmup call.
     */
    internal val warmupGate = RendererWarmupCoordinator(
        enabled = { flags.warmupEnabled },
        resolve = ::resolveRenderer,
    )

    internal class PreDrawListener(
        private val box: ResultBox2<Runnable>,
        private val mutex: Mutex,
        private val observer: ViewTreeObserver,
        private val lifecycle: RendererWarmupLifecycle,
        private val activityRef: WeakReference<Activity>,
        private val viewRef: WeakReference<View>,
    ) : ViewTreeObserver.OnDrawListener {
        override fun onDraw() {
            // Acts on the first draw only: box holds the posted runnable afterwards, and
            // DrawCleanup sets mutex true, after which nothing more is posted.
            if (box.value != null || mutex.value) return
            val runnable = FirstDrawRunnable(mutex, observer, this, lifecycle, activityRef)
            // Queued on the view rather than run inline; if the view is gone nothing is posted,
            // yet box is still filled, so later draws do not retry.
            viewRef.get()?.post(runnable)
            box.value = runnable
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    /**
     * Destroy reuses the pause path, which ignores any activity other than the tracked resumed
     * one.
     */
    override fun onActivityDestroyed(activity: Activity) = onActivityPaused(activity)
    override fun onActivityPaused(activity: Activity) {
        if (resumedActivity.get() !== activity) return
        resumedActivity.clear()
        cleanup?.invoke()
        cleanup = null
        warmupGate.resumed = false
    }

    override fun onActivityResumed(activity: Activity) {
        // Activities outside this package prefix are ignored and leave the current hook in place.
        if (!activity.javaClass.name.startsWith("com.ralvevan.facerrel.")) return
        // Removes an earlier activity's hook first, so this object keeps at most one draw listener
        // registered.
        cleanup?.invoke()
        cleanup = null
        resumedActivity = WeakReference(activity)
        val view = activity.window.decorView
        val viewRef = WeakReference(view)
        val activityRef = WeakReference(activity)
        val observer = view.viewTreeObserver
        val box = ResultBox2<Runnable>()
        val mutex = Mutex()
        val listener = PreDrawListener(box, mutex, observer, this, activityRef, viewRef)
        observer.addOnDrawListener(listener)
        cleanup = DrawCleanup(mutex, observer, listener, box, viewRef)
        // Requests a redraw so onDraw fires even if nothing else would redraw the window.
        view.invalidate()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onConfigurationChanged(newConfig: Configuration) = Unit

    /**
     * lowMemory stays set until the owner stops and starts again, which keeps updateWarmup inert;
     * a release is attempted only if a Target was already resolved.
     */
    override fun onLowMemory() {
        warmupGate.lowMemory = true
        val released = warmupGate.cachedTarget?.reloadIfEvicted() ?: false
        recordStage("startup_memory_pressure", "released" to if (released) 1L else 0L)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Repeated starts while started are ignored, so state is reset only on the first start
        // after a stop.
        if (warmupGate.started) return
        warmupGate.started = true
        warmupGate.resumed = false
        warmupGate.lowMemory = false
        // Clearing lastTarget lets the same document be warmed again after a restart.
        warmupGate.lastTarget = null
    }

    /**
     * lowMemory and lastTarget keep their values here and are reset by the next onStart.
     */
    override fun onStop(owner: LifecycleOwner) {
        cleanup?.invoke()
        cleanup = null
        warmupGate.started = false
        warmupGate.resumed = false
    }

    override fun onTrimMemory(level: Int) {
        // RUNNING_LOW and every higher level count as low memory, except TRIM_MEMORY_UI_HIDDEN,
        // which is skipped although its value is above RUNNING_LOW.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            onLowMemory()
        }
    }

    /**
     * Reached through the coordinator's resolve, only while cachedTarget is null; it obtains the
     * controller and wraps it in a Target.
     */
    private fun resolveRenderer(): RendererWarmupCoordinator.Target {
        recordStage("startup_eligible")
        val controller = renderer.invoke()
        // Re-evaluate the warmup whenever the renderer's document changes.
        scope.launch(Dispatchers.Main) {
            // The collector lives as long as scope and runs on the main thread, and updateWarmup's
            // own checks decide whether each emission does anything.
            controller.documentFlow.collect { warmupGate.updateWarmup() }
        }
        return object : RendererWarmupCoordinator.Target {
            override fun reloadIfEvicted(): Boolean {
                val core = controller.core
                core.assertMainThread()
                val view = core.hostView.current()
                // A render-ready view is left alone and nothing is released.
                if (view != null && view.isRenderReady()) return false
                val callbacks = core.callbacks
                // Only a loaded, not destroyed document is dropped: its document, retry count and
                // web view are cleared, and the state returns to LOADING.
                val released = if (!callbacks.isDestroyed && callbacks.isDocumentLoaded) {
                    callbacks.loadedDocument = null
                    callbacks.retryCount = 0
                    callbacks.clearWebView()
                    callbacks.setState(RendererCallbacks.LoadState.LOADING)
                    true
                } else {
                    false
                }
                if (released) {
                    recordStage("document_memory_evicted")
                }
                return released
            }

            override fun warmUp() {
                // Without a current document there is nothing to warm; otherwise the stage is
                // recorded before prewarm.
                val document = controller.currentDocument() ?: return
                recordStage("startup_warmup_requested")
                controller.prewarm(document)
            }

            override fun currentTarget(): RendererDocument.Ready? = controller.currentDocument()
        }
    }

    private class DrawCleanup(
        private val mutex: Mutex,
        private val observer: ViewTreeObserver,
        private val listener: PreDrawListener,
        private val box: ResultBox2<Runnable>,
        private val viewRef: WeakReference<View>,
    ) {
        operator fun invoke() {
            // Setting mutex first stops a pending draw from posting a new runnable after cleanup.
            mutex.value = true
            // A floating observer is merged into the window's observer on attach, so the live one
            // is used once it has been killed.
            (if (observer.isAlive) observer else viewRef.get()?.viewTreeObserver)
                ?.removeOnDrawListener(listener)
            // A runnable that was posted but has not yet run is removed from the view's queue; if
            // the view is gone, this step is skipped.
            box.value?.let { runnable ->
                val view = viewRef.get() ?: return@let
                view.removeCallbacks(runnable)
            }
        }
    }
}

// Startup stage marker; intentionally records nothing.
private fun recordStage(stage: String, vararg metrics: Pair<String, Long>) = Unit
