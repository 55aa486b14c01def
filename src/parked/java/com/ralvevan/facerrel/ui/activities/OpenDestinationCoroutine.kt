/*
 * Hands an AI creation off through HandoffManager, then opens WatchfaceDetailActivity for the
 * destination's watchface. The detail intent either becomes this activity's result or is started
 * as a new screen. The renderer is created lazily and kept on the App, so later calls reuse it. If
 * the activity is no longer resumed, or a destination with a reveal no longer matches the view
 * model's flow state, the call advances the handoff generation and returns without navigating.
 */
package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.renderer.RendererSession
import unnamed.AiCreationDestination
import unnamed.HandoffManager
import unnamed.PreconditionChecker

/**
 * Hands the creation off and then opens the watchface detail screen for the destination.
 */
class OpenDestinationCoroutine(
    private val activity: AiCreationActivity,
    private val destination: AiCreationDestination
) {

    suspend operator fun invoke() {
        // Read before the handoff, so it reflects the preview state at the start of this call.
        val startStack = activity.creationViewModel.presentationState.flow.value
            .isPreviewUnavailable()
        val app = activity.application as App
        // Resolved only when the App holds no renderer yet.
        if (app.renderer == null) {
            app.renderer = PreconditionChecker.resolve(RendererSession::class.java)
        }
        val renderer = app.renderer
        HandoffManager.captureAndHandoff(activity, destination, startStack, renderer)

        // The detail screen is only opened while the activity is still in the foreground.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            HandoffManager.advanceGeneration()
            return
        }

        // Only destinations with a reveal are checked against the current flow state; a mismatch
        // ends the call.
        if (destination.reveal != null) {
            val nav = activity.creationViewModel.flowState.flow.value
            if (nav.destination != destination) {
                HandoffManager.advanceGeneration()
                return
            }
        }

        val watchfaceId = destination.watchfaceId
        val detailIntent = WatchfaceDetailActivity.IntentFactory.createIntent(
            activity,
            watchfaceId,
            "ai_creation"
        ).apply {
            // The reveal's job id, user and environment travel as extras only when a reveal is
            // present.
            destination.reveal?.let { reveal ->
                putExtra("AiCreation.Job", reveal.job.id)
                putExtra("AiCreation.User", reveal.user)
                putExtra("AiCreation.Environment", reveal.environment)
            }
        }

        // When this activity was opened to edit this same watchface and asked to return to detail,
        // the intent goes back as the result instead of starting a new screen.
        if (activity.intent.getBooleanExtra("AiCreation.ReturnToDetail", false) && activity.intent.getStringExtra("AiCreation.EditingWatchface") == watchfaceId) {
            activity.setResult(Activity.RESULT_OK, detailIntent)
            activity.finish()
        } else {
            activity.startActivity(detailIntent)
            // Otherwise the creation screen stays on the back stack unless the destination asks to
            // replace it.
            if (destination.replaceCreation) {
                activity.finish()
            }
        }

        // Turns off the transition animation when the handoff's active face is this watchface.
        if (HandoffManager.activeFaceIdFlow.value == watchfaceId) {
            activity.overridePendingTransition(0, 0)
        }
    }
}
