/*
 * Starts the exit of the active preview handoff once the watchface detail screen is ready. Guards
 * check the screen state, then that HandoffManager's handoff belongs to this activity and
 * watchface, is not exiting, has a current session, and that the activity is resumed. On success
 * it records the clip bounds, marks the handoff exiting, cancels the pending cleanup task and then
 * either starts the exit directly or runs two overlapping animations.
 */
package unnamed

import android.graphics.Rect
import android.graphics.RectF
import android.view.animation.PathInterpolator
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.coroutineContext

suspend fun WatchfaceDetailPreviewRevealCoroutine(
    activity: ComponentActivity?,
    animateEnabled: Boolean,
    alphaState: to<Float, Xp>,
    showPreview: Boolean,
    uiState: ChimeBlockState?,
    shouldSkip: Boolean,
    isHidden: Boolean,
    transitionKey: WatchfaceDetailItem.Watchface,
    rectState: XO1<Rect>
) {
    val sourceBounds = rectState.value
    // Without an activity, non-null bounds, animation enabled and alphaState.d() equal to 0f, the
    // coroutine returns with no effect.
    if (activity != null && sourceBounds != null && animateEnabled && alphaState.d() == 0.0f) {
        if (showPreview && uiState != null && uiState.isPreviewReady && !shouldSkip && !isHidden) {
            // This call runs before any handoff check, so it happens even when no handoff matches.
            jM1.a(coroutineContext).D(XX(12))
            val activeHandoffRef = HandoffManager
            val currentWatchfaceId = transitionKey.watchface.id
            val shouldSkipHandoff = activeHandoffRef.activeHandoff
            if (shouldSkipHandoff != null) {
                val isValidState = shouldSkipHandoff.activityRef?.get() == activity
                val isValidId = shouldSkipHandoff.faceId == currentWatchfaceId
                val isNotInvalidState = !shouldSkipHandoff.exiting
                val isNotInvalidBounds = !sourceBounds.isEmpty
                if (isValidState && isValidId && isNotInvalidState && isNotInvalidBounds) {
                    val transitionStateKey = shouldSkipHandoff.identity
                    var isValid = false
                    val validateForExit = shouldSkipHandoff.session.isCurrent(transitionStateKey)
                    // Both values are read, but the handoff proceeds only when its session is
                    // current for its identity and the activity is at least RESUMED.
                    val validateForExit2 = activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                    
                    if (!validateForExit) {
                        isValid = false
                    } else {
                        isValid = validateForExit2
                    }
                    
                    if (isValid) {
                        Ue0.v(coroutineContext)
                        // The Rect copy keeps later changes to the state's Rect out of the clip,
                        // and setting exiting makes a repeated run fail the exiting check above.
                        shouldSkipHandoff.clipRect = Rect(sourceBounds)
                        shouldSkipHandoff.exiting = true
                        val mainHandler = activeHandoffRef.mainHandler
                        val watchfaceId = activeHandoffRef.cleanupTask
                        // Removing the posted cleanupTask keeps it from running after this point.
                        mainHandler.removeCallbacks(watchfaceId)
                        
                        val isReducedMotion = shouldSkipHandoff.reducedMotion
                        if (isReducedMotion) {
                            activeHandoffRef.startExit(shouldSkipHandoff)
                        } else {
                            val exitHandoff = shouldSkipHandoff.clipRect ?: throw IllegalArgumentException("Required value was null.")
                            val destRectF = RectF(exitHandoff)
                            val sourceRectF = shouldSkipHandoff.sourceBounds
                            val bounds = RectF(sourceRectF)
                            activeHandoffRef.animateHandoff(
                                shouldSkipHandoff, 
                                440L, 
                                0L, 
                                PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f), 
                                X8(shouldSkipHandoff, bounds, destRectF, 0), 
                                X4(shouldSkipHandoff, 2)
                             )
                            
                            // This animation starts at 120 ms and lasts 320 ms, so it ends at 440
                            // ms, together with the first one.
                            activeHandoffRef.animateHandoff(
                                shouldSkipHandoff, 
                                320L, 
                                120L, 
                                PathInterpolator(0.0f, 0.0f, 0.58f, 1.0f), 
                                Y8(shouldSkipHandoff, 0), 
                                l8(1)
                            )
                        }
                    }
                }
            }
        }
    }
}
