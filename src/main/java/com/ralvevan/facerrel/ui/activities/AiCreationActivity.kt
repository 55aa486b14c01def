/*
 * Hosts the AI face-creation flow in Compose, started either by createIntent or, for a finished
 * creation, by createCompletionIntent with its face, job, user and environment. onCreate sends a
 * signed-out user who arrived with a completion to that face's detail screen and closes. A
 * signed-in user's completion extras go to the view model before renderContent draws
 * AiCreationFlow from the creation state and the shared token-wallet state. openDestination either
 * returns the detail intent as a result or starts it. When the activity finishes, onDestroy resets
 * the view model's generation, polling and panel state, and onPause stops any running vibration.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import unnamed.AiCreationDestination
import kotlinx.coroutines.flow.update
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AiCreationFlow
import unnamed.AiCreationViewModel
import unnamed.CreationOutcome
import unnamed.HapticFeedbackHelper
import unnamed.PurchaseContract
import unnamed.TokenWalletViewModel

/**
 * Standalone AI face-creation flow.
 */
class AiCreationActivity : StandaloneComposeActivity() {

    /**
     * Extra keys written by both builders and read back in onCreate, renderContent and
     * openDestination.
     */
    companion object Launcher {
        private const val EXTRA_EDITING_WATCHFACE = "AiCreation.EditingWatchface"
        private const val EXTRA_RETURN_TO_DETAIL = "AiCreation.ReturnToDetail"
        private const val EXTRA_SHOW_PURCHASE_CONFIRMATION = "AiCreation.ShowPurchaseConfirmation"
        private const val EXTRA_COMPLETION_FACE = "AiCreation.CompletionFace"
        private const val EXTRA_COMPLETION_JOB = "AiCreation.CompletionJob"
        private const val EXTRA_COMPLETION_USER = "AiCreation.CompletionUser"
        private const val EXTRA_COMPLETION_ENVIRONMENT = "AiCreation.CompletionEnvironment"

        fun createIntent(
            context: Context,
            editingWatchfaceId: String? = null,
            returnToDetail: Boolean = false,
            showPurchaseConfirmation: Boolean = false
        ): Intent = Intent(context, AiCreationActivity::class.java).apply {
            // With a null id the extra is left out, so getStringExtra yields null and
            // AiCreationFlow gets no editing face.
            if (editingWatchfaceId != null) {
                putExtra(EXTRA_EDITING_WATCHFACE, editingWatchfaceId)
            }
            // Both flags are always written, so false defaults on the read side only apply to
            // intents built elsewhere.
            putExtra(EXTRA_RETURN_TO_DETAIL, returnToDetail)
            putExtra(EXTRA_SHOW_PURCHASE_CONFIRMATION, showPurchaseConfirmation)
        }

        /**
         * Built on createIntent with defaults, so returnToDetail and showPurchaseConfirmation are
         * false here.
         */
        fun createCompletionIntent(context: Context, outcome: CreationOutcome): Intent {
            // Throws IllegalArgumentException when the creation has no watchfaceId, so a
            // completion intent always carries the face id that onCreate looks for.
            val watchfaceId = requireNotNull(outcome.creation.watchfaceId)
            return createIntent(context).apply {
                putExtra(EXTRA_COMPLETION_FACE, watchfaceId)
                putExtra(EXTRA_COMPLETION_JOB, outcome.creation.generationId)
                putExtra(EXTRA_COMPLETION_USER, outcome.accountId)
                putExtra(EXTRA_COMPLETION_ENVIRONMENT, outcome.firebaseEnvironment)
            }
        }
    }

    /**
     * Created on first use; onPause reads it too, which creates it even if renderContent never
     * did.
     */
    private val hapticFeedback by lazy { HapticFeedbackHelper(window.decorView) }

    /**
     * Obtained through Koin's inject, unlike creationViewModel, which uses viewModel().
     */
    private val sharedShopState by inject<TokenWalletViewModel>()
    private val creationViewModel: AiCreationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!creationViewModel.isSignedIn) {
            // The helper returns the face id, not an intent; it is handed to the detail screen as
            // "WatchfaceID".
            creationCompletionIntent()?.let { completionIntent ->
                startActivity(
                    Intent(this, WatchfaceDetailActivity::class.java).apply {
                        putExtra("WatchfaceID", completionIntent)
                        putExtra("AnalyticsOriginExtra", "notification")
                    }
                )
            }
            // Finishes even without a completion id, so a signed-out plain launch shows nothing
            // and registers no back callback.
            finish()
            return
        }
        // Only completion launches call showCompletedFace; job, user and environment are each null
        // when absent.
        creationCompletionIntent()?.let { completionIntent ->
            creationViewModel.showCompletedFace(
                completionIntent,
                intent.getStringExtra(EXTRA_COMPLETION_JOB),
                intent.getStringExtra(EXTRA_COMPLETION_USER),
                intent.getStringExtra(EXTRA_COMPLETION_ENVIRONMENT)
            )
        }

        // Back always finishes, so isFinishing is true in onDestroy and the reset there runs.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onToolbarReady() {}

    @Composable
    override fun renderContent() {
        // Draws nothing for a signed-out user, matching onCreate's early finish.
        if (!creationViewModel.isSignedIn) return

        // rememberSaveable keeps the flag across recreation; only its first value comes from the
        // extra.
        val showPurchaseConfirmation = rememberSaveable {
            mutableStateOf(intent.getBooleanExtra(EXTRA_SHOW_PURCHASE_CONFIRMATION, false))
        }
        // A cancelled purchase (false) hides the confirmation; a completed one shows it.
        val purchaseLauncher = rememberLauncherForActivityResult(PurchaseContract()) { purchased ->
            showPurchaseConfirmation.value = purchased
        }
        val creationState by creationViewModel.creationState.collectAsStateWithLifecycle()
        val shopState by sharedShopState.state.collectAsStateWithLifecycle()

        // Arguments are positional. The purchase lambda passes this activity as the contract
        // input, and the back lambda goes through the dispatcher so it reaches the callback
        // registered in onCreate.
        AiCreationFlow(
            creationViewModel,
            creationState,
            intent.getStringExtra(EXTRA_EDITING_WATCHFACE),
            ::finish,
            { purchaseLauncher.launch(this) },
            ::openDestination,
            { onBackPressedDispatcher.onBackPressed() },
            ::guide,
            ::guide,
            null,
            hapticFeedback::play,
            ::updateGenerationNavigationBar,
            false,
            // The last purchase is only passed on while its confirmation is shown.
            if (showPurchaseConfirmation.value) shopState.purchaseCompletion else null,
            { shown: Boolean -> showPurchaseConfirmation.value = shown },
        )
    }

    override fun onDestroy() {
        // A destroy that is not finishing, such as a configuration change, keeps the view model's
        // state for the recreated activity.
        if (isFinishing && creationViewModel.isSignedIn) {
            val viewModel = creationViewModel
            viewModel.cancelGeneration()
            viewModel.isActive = false
            viewModel.pendingJobId = null
            viewModel.pendingUserId = null
            viewModel.pendingEnvironment = null
            viewModel.cancelPolling()
            viewModel.pollingJob?.cancel()
            viewModel.flowState = viewModel.flowState.copy(
                phase = AiCreationViewModel.Phase.Idle,
                progress = AiCreationViewModel.Progress.None
            )
            viewModel.currentPhase.value = AiCreationViewModel.Phase.Idle
            viewModel.panelState.update { it.copy(selection = null, message = null) }
            // Published last, after every field and phase has been reset.
            viewModel.publishState()
        }
        super.onDestroy()
    }

    override fun onPause() {
        val feedback = hapticFeedback
        // The flag is cleared before cancelling, and a RuntimeException from cancel is only
        // logged, so pausing still continues.
        if (feedback.hasVibrated) {
            feedback.hasVibrated = false
            try {
                feedback.vibrator?.cancel()
            } catch (e: RuntimeException) {
                Log.w("AiCreationHaptics", "Unable to stop creation feedback")
            }
        }
        super.onPause()
    }

    /**
     * Opens the face's detail screen, with the reveal's job, account and environment (the hand-off
     * of the face to the watch renderer in OpenDestinationCoroutine waits, parked, with the
     * renderer session). Opened to edit this same face from its detail screen, the detail intent
     * goes back as the result instead.
     */
    private fun openDestination(destination: AiCreationDestination) {
        val detailIntent = WatchfaceDetailActivity.createIntent(this, destination.watchfaceId, "ai_creation").apply {
            // Reveal extras are added only when the destination has a reveal.
            destination.reveal?.let { reveal ->
                putExtra("AiCreation.Job", reveal.job.id)
                putExtra("AiCreation.User", reveal.user)
                putExtra("AiCreation.Environment", reveal.environment)
            }
        }
        // Example: launched with returnToDetail while editing "f1", a destination of "f1" returns
        // RESULT_OK and finishes, while "f2" starts a new detail screen.
        if (intent.getBooleanExtra(EXTRA_RETURN_TO_DETAIL, false) && intent.getStringExtra(EXTRA_EDITING_WATCHFACE) == destination.watchfaceId) {
            setResult(RESULT_OK, detailIntent)
            finish()
        } else {
            startActivity(detailIntent)
            // replaceCreation decides whether this screen stays below the detail screen.
            if (destination.replaceCreation) finish()
        }
    }

    /**
     * Passed twice to AiCreationFlow and does nothing.
     */
    private fun guide() {}

    /**
     * Ignores visible.
     */
    private fun updateGenerationNavigationBar(visible: Boolean) {}

    /**
     * Null for any launch not built by createCompletionIntent.
     */
    private fun creationCompletionIntent(): String? =
        intent.getStringExtra(EXTRA_COMPLETION_FACE)
}
