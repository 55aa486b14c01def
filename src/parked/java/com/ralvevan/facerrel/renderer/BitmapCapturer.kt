/*
 * Captures a bitmap of the watchface renderer host only while it sits untransformed, opaque and
 * fully visible in its window, then reports the result through a callback. Each session holds weak
 * references to the window, container, host and lifecycle. Draw events post at most one pending
 * capture attempt to the main looper. The runner's gate checks that the owner's current token is
 * still this session's and that computeBounds yields bounds, which it stores in lastBounds for the
 * result handler. Detaching, leaving RESUMED or the timeout runnable cancel the session, which
 * clears the pending request and unregisters every listener and callback.
 */
package com.ralvevan.facerrel.renderer

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import unnamed.CaptureCallbacks

/**
 * Bitmap capture of the watchface renderer, run as [CaptureSession]s.
 *
 * A session only captures while its lifecycle is resumed, the container and the renderer host are
 * attached, shown and rooted in the window's decor view, the host and its ancestors are untransformed
 * and fully opaque, and the container lies fully visible inside the decor view. If any of those
 * runtime checks fail, no capture bounds are produced.
 *
 * Cancellation must run on the main thread.
 */
internal class BitmapCapturer(private val owner: FaceRendererCore) {

    /**
     * Result of a capture session.
     */
    sealed interface CaptureResult {
        /** Capture succeeded; [boundsInWindow] is the captured area in window coordinates. */
        data class Success(val bitmap: Bitmap, val boundsInWindow: Rect) : CaptureResult

        /** Capture suppressed or failed for the given [reason]. */
        data class Failure(val reason: CaptureRunner.FailureReason) : CaptureResult
    }

    /**
     * Handle to stop a running capture.
     */
    private interface Cancelable {
        fun cancel()
    }

    /**
     * One capture bound to a window, its container, the renderer host and a lifecycle. Detaching the
     * container or leaving the resumed state cancels it.
     */
    private inner class CaptureSession internal constructor(
        window: Window,
        container: ViewGroup,
        host: WatchfaceRendererHostView,
        private val token: FaceRendererCore.CaptureToken,
        lifecycle: Lifecycle,
        callback: CaptureCallbacks.Callback,
    ) : Cancelable, ViewTreeObserver.OnDrawListener, View.OnAttachStateChangeListener, LifecycleEventObserver {
        private val windowRef = WeakReference(window)
        private val containerRef = WeakReference(container)
        private val hostRef = WeakReference(host)
        private val lifecycleRef = WeakReference(lifecycle)
        /**
         * Bound to the main looper, so posted capture attempts and cancels run on the thread that
         * cancel requires.
         */
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Written only by the gate when computeBounds succeeds, so a later failed check leaves the
         * previous bounds in place.
         */
        private var lastBounds: Rect? = null
        /**
         * Coalesces draws: any number of onDraw calls before the posted runnable runs produce a
         * single attempt.
         */
        private var drawPending = false

        private var observerRef: WeakReference<ViewTreeObserver> = WeakReference(null)

        init {
            val recycler: (Bitmap) -> Unit = Bitmap::recycle
        }

        private val capturer = g@ CaptureRunner<Bitmap>(
            {
                // Identity comparison: once the owner hands out a newer token, this session's gate
                // always fails. The lastBounds assignment happens only for non-null bounds.
                owner.currentCaptureToken === token &&
                    computeBounds()?.also { lastBounds = it } != null
            },
            { result: Bitmap?, reason: CaptureRunner.FailureReason? ->
                when {
                    // A bitmap takes priority over a reason; without stored bounds a 300x300
                    // bitmap is reported at Rect(0, 0, 300, 300).
                    result != null -> callback.onCaptureResult(
                        CaptureResult.Success(
                            result,
                            lastBounds ?: Rect(0, 0, result.width, result.height),
                        ),
                    )
                    // When both arguments are null, nothing is reported.
                    reason != null -> callback.onCaptureResult(CaptureResult.Failure(reason))
                }
            },
        )

        private val captureRunnable = Runnable {
            if (!drawPending) return@Runnable
            // Cleared before attempting so a draw during the attempt can schedule the next one.
            drawPending = false
            capturer.attempt(null, null)
        }

        private val timeoutRunnable = Runnable {
            cancel()
        }

        fun start(request: CaptureRunner.FailureReason) {
            capturer.attempt(null, request)
        }

        override fun cancel() {
            // Throws IllegalStateException when called off the main thread.
            check(Looper.myLooper() == Looper.getMainLooper())
            // With pending null, onDraw stops posting further attempts.
            capturer.pending = null
            release()
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Events that leave the owner below RESUMED, such as ON_PAUSE, cancel the session, and
            // events while still resumed are ignored.
            if (!source.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                cancel()
            }
        }

        override fun onDraw() {
            if (drawPending) return
            // Draws only trigger work while the runner holds a pending request.
            if (capturer.pending == null) return
            drawPending = true
            handler.post(captureRunnable)
        }

        override fun onViewAttachedToWindow(view: View) {}

        override fun onViewDetachedFromWindow(view: View) {
            cancel()
        }

        fun release() {
            handler.removeCallbacks(timeoutRunnable)
            handler.removeCallbacks(captureRunnable)
            // Checked with isAlive because removing a listener from a dead ViewTreeObserver
            // throws.
            observerRef.get()?.takeIf { it.isAlive }?.removeOnDrawListener(this)
            observerRef.clear()
            containerRef.get()?.removeOnAttachStateChangeListener(this)
            lifecycleRef.get()?.removeObserver(this)
        }

        fun computeBounds(): Rect? {
            val window = windowRef.get() ?: return null
            val container = containerRef.get() ?: return null
            val renderer = hostRef.get() ?: return null
            val decorView = window.peekDecorView() ?: return null
            val activityLifecycle = lifecycleRef.get()?.currentState ?: return null
            // Any failure here means the host could be hidden, detached, in another window or
            // zero-sized, so no bounds are produced.
            if (!activityLifecycle.isAtLeast(Lifecycle.State.RESUMED) ||
                !container.isAttachedToWindow || !renderer.isAttachedToWindow ||
                !container.isShown || !renderer.isShown ||
                container.windowVisibility != View.VISIBLE ||
                container.rootView !== decorView || renderer.rootView !== decorView ||
                container.width <= 0 || container.height <= 0
            ) {
                return null
            }

            // Walks parents from the renderer to confirm that the container is one of its
            // ancestors; the loop ends when a parent isn't a View.
            var ancestor: View? = renderer
            var containedInContainer = false
            while (ancestor != null) {
                if (ancestor === container) {
                    containedInContainer = true
                    break
                }
                ancestor = ancestor.parent as? View
            }
            if (!containedInContainer) return null

            ancestor = renderer
            while (ancestor != null) {
                // A non-identity matrix (rotation, scale or translation) or partial alpha anywhere
                // from the renderer up to the decor view rejects the capture.
                if (!ancestor.matrix.isIdentity || ancestor.alpha != 1f) return null
                if (ancestor === decorView) break
                ancestor = ancestor.parent as? View
            }

            val localVisible = Rect()
            // Full visibility means the visible rect equals the whole view; a 400x400 container
            // with 50px clipped at the top gives (0, 50, 400, 400) and is rejected.
            if (!container.getLocalVisibleRect(localVisible) ||
                localVisible != Rect(0, 0, container.width, container.height)
            ) {
                return null
            }

            val containerLocation = IntArray(2)
            // Window coordinates, so the result can be compared with the renderer and decor bounds
            // computed the same way.
            container.getLocationInWindow(containerLocation)
            val containerBounds = Rect(
                containerLocation[0],
                containerLocation[1],
                containerLocation[0] + container.width,
                containerLocation[1] + container.height,
            )
            val rendererLocation = IntArray(2)
            renderer.getLocationInWindow(rendererLocation)
            if (renderer.width <= 0 || renderer.height <= 0) return null
            val rendererBounds = Rect(
                rendererLocation[0],
                rendererLocation[1],
                rendererLocation[0] + renderer.width,
                rendererLocation[1] + renderer.height,
            )
            // The renderer must lie entirely within the container's window rectangle.
            if (!containerBounds.contains(rendererBounds)) return null
            val decorLocation = IntArray(2)
            decorView.getLocationInWindow(decorLocation)
            val decorBounds = Rect(
                decorLocation[0],
                decorLocation[1],
                decorLocation[0] + decorView.width,
                decorLocation[1] + decorView.height,
            )
            // The container must also lie within the decor view. The container's bounds, not the
            // renderer's, are returned.
            if (!decorBounds.contains(containerBounds)) return null
            return containerBounds
        }
    }
}
