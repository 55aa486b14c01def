/*
 * Keeps one WebView renderer attached to whichever host view holds the HostSlot lease, and
 * confirms that painted frames belong to that host. claimLease registers a host, decides whether
 * it wins the slot, and then restarts loading on a source change. It then reparents and sizes the
 * WebView, resumes it and republishes status. release detaches and pauses the WebView, then
 * re-enters claimLease for the best remaining ready candidate. postVisualState asks the WebView
 * for a visual-state callback and then watches the next draw; callbackSerial and pendingCancel let
 * reset invalidate rounds still in flight. The session's publish hook goes through publishStatus,
 * which reports READY only for a frame matching the current lease, generation and host bounds.
 */
package com.ralvevan.facerrel.renderer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import java.util.UUID
import unnamed.FramePaintedRunnable
import unnamed.ScriptCallback

/**
 * Binds one hidden WebView renderer to whichever host view holds the slot lease,
 * forwards the WebView's resume and pause, and publishes the session status to that host.
 */
internal class FaceRendererCore(
    val factory: RendererFactory
) {
    /** Host, binding, lease and generation captured for one rendered frame. */
    class Token(
        val host: WeakReference<WatchfaceRendererHostView>,
        val binding: Binding,
        val lease: HostSlot.Lease,
        val generation: UUID,
        val sequence: Long
    )

    /** Renderer identity and content source a host is bound to. */
    internal class Binding(
        val identity: HostSlot.Identity,
        val source: CacheKey
    )

    /**
     * Main-looper handler used by CoreSink.schedule and by the draw listener to post frame-painted
     * work.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val slot = HostSlot<WatchfaceRendererHostView>()
    /**
     * Routing publish to publishStatus means every status the session pushes is filtered by the
     * lease and frame checks below.
     */
    val callbacks = WatchfaceRendererSession(CoreSink(this)).also {
        it.publish = ::publishStatus
    }
    var label: String? = null
    var renderer: Renderer? = null
    var generation: UUID? = null
    /**
     * Bumped by every reset and every posted visual-state request; callbacks that captured an
     * older value fail their comparison and drop out.
     */
    var callbackSerial = 0L
    var requestedUrl: String? = null
    /**
     * Script waiting to be confirmed as painted; attachWebView and release save it across their
     * reset calls.
     */
    var pendingScript: String? = null
    var pendingCancel: (() -> Unit)? = null
    /**
     * Last lease and script posted, so a repeated postVisualState for the same pair is skipped.
     */
    var postedLease: HostSlot.Lease? = null
    var postedScript: String? = null
    /**
     * Cleared by reset; publishStatus and isTokenValid treat READY as real only when these equal
     * the current lease and generation.
     */
    var readyLease: HostSlot.Lease? = null
    var readyGeneration: UUID? = null
    var pendingSince = 0L

    /** Registers the host and, if it wins the slot, attaches the renderer and returns its lease. */
    fun claimLease(host: WatchfaceRendererHostView, binding: Binding): HostSlot.Lease? {
        checkMainThread()
        val source = binding.source
        val candidates = slot.candidates
        val acquired: HostSlot.Lease?
        if (slot.identity === binding.identity && host.isRenderReady) {
            candidates.removeAll { it.get() == null }
            if (candidates.none { it.get() === host }) {
                candidates.add(WeakReference(host))
            }
            val currentCandidate = slot.currentRef.get()
            // The host wins if there is no live current host, it already is current, the current
            // host is not ready, or it has strictly higher priority. Ties keep the incumbent:
            // current priority 2 against newcomer 2 gives null, against 3 the newcomer wins.
            if (currentCandidate == null ||
                currentCandidate === host ||
                currentCandidate.isRenderReady.not() ||
                currentCandidate.presentationPriority < host.presentationPriority
            ) {
                // Re-claiming by the same host for the same source keeps the existing lease, so
                // tokens captured earlier stay valid. Any change of holder or content mints a new
                // one.
                if (currentCandidate !== host || slot.selected != source || slot.lease == null) {
                    slot.lease = HostSlot.Lease()
                }
                slot.currentRef = WeakReference(host)
                slot.selected = source
                acquired = slot.lease
            } else {
                acquired = null
            }
        } else {
            // A host that is not ready or is bound to another identity stops competing, so release
            // cannot hand the slot back to it.
            candidates.removeAll { it.get() === host }
            acquired = null
        }
        if (acquired == null) {
            // A losing host that is still current gives up its lease, and release may then hand
            // the slot to another candidate.
            if (slot.current() === host) {
                host.lease?.let(::release)
            }
            return null
        }
        host.lease = acquired
        // A new content source restarts loading and clears a page that is already up.
        if (callbacks.source != source) {
            callbacks.source = source
            callbacks.resolvedSource = null
            callbacks.bootstrapHandle?.cancel()
            callbacks.bootstrapHandle = null
            callbacks.bootstrapAttempts = 0
            callbacks.updateStatus(WatchfaceRendererSession.Status.LOADING)
            // Clear is dispatched only when the bridge is ready. It goes through CoreSink, which
            // nulls requestedUrl and resets frame state.
            if (callbacks.bridgeReady) {
                callbacks.reloadHandle?.cancel()
                callbacks.reloadHandle = null
                callbacks.loadSent = false
                callbacks.sink.dispatch(WatchfaceRendererSession.Command.Clear)
                callbacks.loadAcknowledged = false
            }
        }
        callbacks.advance()
        callbacks.publish(callbacks.status)
        attachWebView(host)
        callbacks.setActive(true)
        renderer?.webView?.onResume()
        // The page is READY, but the confirmed frame belongs to another lease. Re-queueing
        // requestedUrl starts a new visual-state round for this lease.
        if (callbacks.status == WatchfaceRendererSession.Status.READY && readyLease !== acquired) {
            pendingScript = requestedUrl
        }
        pendingScript?.let(::postVisualState)
        publishStatus(callbacks.status)
        return acquired
    }

    /** Invalidates pending visual-state callbacks and clears posted and ready frame state. */
    fun reset() {
        // Any VisualStateCallback already posted compares its captured sequence with
        // callbackSerial and returns early after this bump.
        callbackSerial += 1
        pendingScript = null
        postedLease = null
        postedScript = null
        readyLease = null
        readyGeneration = null
        // This removes the draw listener from the last completed round so that it can no longer
        // fire.
        pendingCancel?.invoke()
        pendingCancel = null
    }

    /** Moves the WebView into the host and lays it out again, resetting frame state, when its parent or bounds are stale. */
    fun attachWebView(view: WatchfaceRendererHostView) {
        val rendererInstance = renderer ?: return
        val webView = rendererInstance.webView
        val needsReparent = webView.parent !== view
        // A reparent or size change makes the painted frame stale. The script is saved first
        // because reset clears pendingScript, and when READY with nothing pending, requestedUrl is
        // re-queued.
        if (needsReparent || matchesHostBounds(view, webView).not()) {
            val script = pendingScript ?: requestedUrl.takeIf {
                callbacks.status == WatchfaceRendererSession.Status.READY
            }
            reset()
            pendingScript = script
        }
        if (needsReparent) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            view.addView(
                webView,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        // This is re-checked after addView because a freshly added child is not yet laid out. A
        // 300x300 host with 10px padding on each side gives a 280x280 WebView at
        // (10,10)-(290,290). Zero or negative space coerces to 0, and matchesHostBounds keeps
        // failing until the host has real size.
        if (needsReparent || matchesHostBounds(view, webView).not()) {
            val availableWidth = (
                view.width - view.paddingLeft - view.paddingRight
            ).coerceAtLeast(0)
            val availableHeight = (
                view.height - view.paddingTop - view.paddingBottom
            ).coerceAtLeast(0)
            webView.measure(
                View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.EXACTLY)
            )
            webView.layout(
                view.paddingLeft,
                view.paddingTop,
                view.paddingLeft + availableWidth,
                view.paddingTop + availableHeight
            )
        }
    }

    /**
     * This parks the WebView by removing it from any parent. The renderer itself stays alive for
     * the next claim.
     */
    private fun detachWebView() {
        (renderer?.webView?.parent as? ViewGroup)?.removeView(renderer?.webView)
    }

    /** Returns whether the token still matches the current host, lease, generation and a ready, laid-out frame. */
    fun isTokenValid(token: Token): Boolean {
        checkMainThread()
        val host = token.host.get() ?: return false
        val current = renderer ?: return false
        val webView = current.webView
        val binding = token.binding
        // Cheap identity checks come first, and any mismatch invalidates the token before the
        // frame state is compared.
        if (binding.identity !== slot.identity || slot.current() !== host) return false
        if (host.binding?.source != binding.source) return false
        val tokenLease = token.lease
        if (slot.isHolding(tokenLease, binding.source).not()) return false
        val tokenGeneration = token.generation
        // An equal callbackSerial means no reset or newer post has happened since the token's
        // frame was captured.
        return generation == tokenGeneration &&
            callbackSerial == token.sequence &&
            readyLease === tokenLease &&
            readyGeneration == tokenGeneration &&
            callbacks.status == WatchfaceRendererSession.Status.READY &&
            matchesHostBounds(host, webView)
    }

    /** Releases the held lease, parks the WebView and hands the slot to the highest-priority ready host. */
    fun release(lease: HostSlot.Lease) {
        checkMainThread()
        // A stale or repeated lease is ignored, so releasing twice is a no-op.
        if (slot.lease !== lease) return
        val candidates = slot.candidates
        // The outgoing host leaves the candidate list so that the handoff below cannot pick it
        // again.
        slot.currentRef.get()?.let { previous ->
            candidates.removeAll { it.get() === previous }
        }
        slot.currentRef.clear()
        slot.selected = null
        slot.lease = null
        // Same save-around-reset as attachWebView: the unconfirmed or READY script survives for
        // the next holder.
        val script = pendingScript ?: requestedUrl.takeIf {
            callbacks.status == WatchfaceRendererSession.Status.READY
        }
        reset()
        pendingScript = script
        detachWebView()
        callbacks.setActive(false)
        renderer?.webView?.onPause()
        val handoff = if (slot.lease == null) {
            candidates.removeAll { it.get() == null }
            // Among live, ready candidates, maxByOrNull picks the highest priority and the
            // earliest one on ties. claimLease may still refuse it if its identity no longer
            // matches.
            candidates.mapNotNull { it.get() }
                .filter { it.isRenderReady }
                .maxByOrNull { it.presentationPriority }
        } else {
            null
        }
        handoff?.binding?.let { binding ->
            claimLease(handoff, binding)
        }
    }

    /** Requests a visual-state callback for the script and watches the next draw once it completes. */
    private fun postVisualState(script: String) {
        val currentRenderer = renderer ?: return
        val capturedGeneration = generation ?: return
        val host = slot.current() ?: return
        val binding = host.binding ?: return
        val lease = host.lease ?: return
        // Nothing is posted unless the current host holds the lease, the script is still the
        // requested URL, and the WebView fits the host.
        if (!slot.isHolding(lease, binding.source) ||
            requestedUrl != script ||
            !matchesHostBounds(host, currentRenderer.webView)
        ) {
            return
        }
        if (postedLease === lease && postedScript == script) return
        postedLease = lease
        postedScript = script
        val presentedElapsed = SystemClock.elapsedRealtime()
        val hostReference = WeakReference(host)
        // The new serial doubles as the request id and invalidates any earlier round still
        // waiting.
        val sequence = callbackSerial + 1L
        callbackSerial = sequence
        pendingCancel?.invoke()
        pendingCancel = null
        currentRenderer.webView.postVisualStateCallback(
            sequence,
            object : WebView.VisualStateCallback() {
                override fun onComplete(requestId: Long) {
                    val completedHost = hostReference.get() ?: return
                    // The renderer, generation, serial, lease or bounds may have changed between
                    // posting and completion, and any such change drops the result.
                    if (renderer !== currentRenderer ||
                        generation != capturedGeneration ||
                        callbackSerial != sequence ||
                        !slot.isHolding(lease, binding.source) ||
                        !matchesHostBounds(completedHost, currentRenderer.webView)
                    ) {
                        return
                    }
                    // The completed callback installs a draw listener and invalidates to force a
                    // draw. Each onDraw posts the captured frame state to the main handler instead
                    // of acting inside the draw pass.
                    val observer = currentRenderer.webView.viewTreeObserver
                    val listener = object : ViewTreeObserver.OnDrawListener {
                        override fun onDraw() {
                            mainHandler.post(
                                FramePaintedRunnable(
                                    observer, this, this@FaceRendererCore, currentRenderer, capturedGeneration,
                                    sequence, lease, binding, completedHost, presentedElapsed, script
                                )
                            )
                        }
                    }
                    observer.addOnDrawListener(listener)
                    // The observer can die when the view tree changes, so the listener is only
                    // removed while it is still alive.
                    pendingCancel = { if (observer.isAlive) observer.removeOnDrawListener(listener) }
                    currentRenderer.webView.invalidate()
                }
            }
        )
    }

    private fun publishStatus(requestedStatus: WatchfaceRendererSession.Status) {
        // Status goes only to a current host that holds its lease; otherwise it is dropped
        // silently.
        val host = slot.current() ?: return
        val binding = host.binding ?: return
        val lease = host.lease ?: return
        if (!slot.isHolding(lease, binding.source)) {
            return
        }
        // READY is downgraded to LOADING unless the confirmed frame matches this lease and
        // generation and the WebView fits the host. A page READY for a newly claimed lease
        // therefore shows LOADING until its frame is confirmed.
        val publishedStatus = if (
            requestedStatus == WatchfaceRendererSession.Status.READY &&
            (readyLease !== lease || readyGeneration != generation ||
                    renderer == null || renderer?.webView?.let { matchesHostBounds(host, it) } != true)
        ) {
            WatchfaceRendererSession.Status.LOADING
        } else {
            requestedStatus
        }
        // Only changes are delivered. With no onStatus set, host.status is not updated either.
        host.onStatus?.takeIf { host.status != publishedStatus }?.let {
            host.status = publishedStatus
            it(publishedStatus)
        }
    }

    companion object {
        /** Throws unless called on the main thread. */
        fun checkMainThread() {
            check(Looper.myLooper() == Looper.getMainLooper())
        }

        /** Whether the WebView is a child of the host and laid out to exactly its padded content area. */
        fun matchesHostBounds(view: WatchfaceRendererHostView, webView: WebView): Boolean {
            // The padded content area must be positive, so a host with width 20 and 10px padding
            // on each side never matches.
            val contentWidth = view.width - view.paddingLeft - view.paddingRight
            val contentHeight = view.height - view.paddingTop - view.paddingBottom
            return webView.parent === view &&
                contentWidth > 0 &&
                contentHeight > 0 &&
                webView.measuredWidth == contentWidth &&
                webView.measuredHeight == contentHeight &&
                webView.left == view.paddingLeft &&
                webView.top == view.paddingTop &&
                webView.width == contentWidth &&
                webView.height == contentHeight
        }
    }

    /** WebView-backed renderer that evaluates command scripts. */
    interface Renderer {
        val webView: WebView
        fun evaluate(script: String, callback: ScriptCallback)
        fun close()
    }
}
