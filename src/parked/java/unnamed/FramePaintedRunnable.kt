/*
 * Completes a pending paint for one watch face render request. It first detaches its draw
 * listener. It then checks that the renderer still has the same state object, session and
 * generation, that the cache still matches the request at these bounds, and that the state's web
 * view is shown in the host view. Only when every check passes does it clear the renderer's
 * awaiting fields, record the request and session as painted, dispatch a face-ready event for the
 * stage and publish the resulting state.
 */
package unnamed

import android.os.SystemClock
import android.view.ViewTreeObserver
import com.ralvevan.facerrel.renderer.FaceRendererCore
import com.ralvevan.facerrel.renderer.RenderSources
import com.ralvevan.facerrel.renderer.RendererStateMachine
import com.ralvevan.facerrel.renderer.WatchfaceRendererHostView
import java.util.UUID

class FramePaintedRunnable(
    private val viewTreeObserver: ViewTreeObserver,
    private val drawListener: FaceRendererCore.PaintWatcher.DrawListener,
    private val renderer: FaceRendererCore,
    private val expectedState: FaceRendererCore.RendererState,
    private val sessionId: UUID,
    private val expectedGeneration: Long,
    private val request: RenderSources.RendererRequest,
    private val bounds: FaceRendererCore.RenderBounds,
    private val hostView: WatchfaceRendererHostView,
    private val startMillis: Long,
    private val stageName: String
) : Runnable {
    override fun run() {
        // A dead observer rejects listener removal, so removal is attempted only while it is
        // alive.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnDrawListener(drawListener)
        }
        // The state is compared by identity, so a new state object with equal content still counts
        // as a change.
        val stillCurrent = renderer.currentState === expectedState &&
                renderer.currentSessionId == sessionId && expectedGeneration == renderer.currentGeneration
        if (!stillCurrent || !renderer.cache.isCurrent(request, bounds.size)) return
        val webView = expectedState.webView()
        if (!FaceRendererCore.isDisplayedIn(hostView, webView)) return
        renderer.awaitingRequest = null
        renderer.awaitingSince = null
        renderer.awaitingCallback = null
        renderer.awaitingTimeout = null
        renderer.paintedRequest = request
        renderer.paintedSessionId = sessionId
        val elapsedTime = SystemClock.elapsedRealtime() - startMillis
        val paintMetrics = arrayOf("paintMs" to elapsedTime)
        val event = RendererStateMachine.Event.FaceReadyEvent(stageName)
        val stateMachine = renderer.stateMachine
        stateMachine.dispatch(event, sessionId)
        renderer.publishState(stateMachine.state)
    }
}
