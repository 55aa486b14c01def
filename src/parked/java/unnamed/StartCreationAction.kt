/*
 * Handles a create tap. When enabled and the draft in stateFlow is ready, it clears the navigator
 * check, dismisses, and then starts work only if the view model is idle. Idle means no tracked
 * request in progress, no active generation job, authentication at NONE, and either a finished job
 * or unrestricted requests. It then builds a GenerationRequest from the stored settings. A
 * finished job opens a sign-in session and submits the draft, while any other job state starts
 * generation directly. A draft that is not ready instead hides the keyboard, raises retryCounter
 * and calls onCancel.
 */
package unnamed

import java.security.SecureRandom
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class StartCreationAction(val enabled: Boolean, val navigator: SelectionListener, val onDismiss: () -> Unit, val viewModel: AiCreationViewModel, val platform: String, val flowController: KeyboardController, val onCancel: () -> Unit, val stateFlow: XO1<DraftPreview>, val retryCounter: qO1) : () -> Unit {
	override fun invoke() {
		if (enabled) {
			if (stateFlow.value.isReady()) {
				navigator.setChecked(false)
				onDismiss()
				val activeRequestTracker = viewModel.activeRequestTracker
				if (!activeRequestTracker.value.inProgress) {
					val generationJob = viewModel.generationJob
					if ((generationJob == null || !generationJob.isActive) && viewModel.authenticationState.value.step == AuthenticationStep.NONE) {
						val preview = viewModel.draftPreview.value
						// The request uses viewModel.draftPreview rather than stateFlow, so that
						// preview's readiness is checked as well.
						if (preview.isReady()) {
							val generationStatus = viewModel.generationStatus
							if (generationStatus.value is JobState.Finished || !viewModel.requestStateFlow.value.isRestricted()) {
								val settings = viewModel.generationSettingsStore.value
								val sessionToken = viewModel.sessionTokenDataSource2.currentToken()
								// Proceeds when there is no token, or when the tracked request
								// carries the same token; a mismatch only records
								// ai_creation_failed.
								if (sessionToken == null || activeRequestTracker.value.request?.token == sessionToken) {
									val input = settings.mode
									val overridesEnabled = settings.overridesEnabled
									// Overrides apply only when enabled, and empty strings become
									// null, so an empty imageModel with overrides on gives
									// imageModelName null.
									val reference = if (overridesEnabled) settings.referenceMode.takeIf { it.isNotEmpty() } else null
									val overrides = if (overridesEnabled) {
										ModelOverrides(
											modelName = settings.model.takeIf { it.isNotEmpty() },
											imageModelName = settings.imageModel.takeIf { it.isNotEmpty() },
											imageQuality = settings.imageQuality.takeIf { it.isNotEmpty() },
											reasoningEffort = settings.reasoningEffort.takeIf { it.isNotEmpty() }
										)
									} else {
										// With overrides off, every field is null even if settings
										// hold values.
										ModelOverrides(null, null, null, null)
									}
									val record = GenerationRequest(preview.uri, platform, preview.mimeType, sessionToken, input, reference, overrides)
									// This reads generationStatus again after the request is
									// built, and the result picks the sign-in path or the direct
									// path.
									val isFinished = generationStatus.value is JobState.Finished
									if (isFinished) {
										// Random 16-byte id for the sign-in request
										val sessionId = SecureRandom().asKotlinRandom().nextBytes(16).joinToString("", transform = ByteTransform(4))
										viewModel.authenticationLaunchData.value = AiCreationAuthenticationState(sessionId, AiCreationPhase.SIGN_IN)
										// UNDISPATCHED runs SubmitDraftCoroutine in the caller's
										// thread up to its first suspension, unlike the default
										// start used for generation below.
										viewModel.dispatchers.launch(start = CoroutineStart.UNDISPATCHED, block = SubmitDraftCoroutine(viewModel, sessionId, record, null))
									} else {
										// Clears any pending navigation before generation starts.
										viewModel.pendingNavigationAction.value = null
										viewModel.dispatchers.launch(block = GenerationCoroutine(viewModel, record, null))
									}
								} else {
									viewModel.trackEvent("ai_creation_failed")
								}
							}
						}
					}
				}
			} else {
				// Runs only when stateFlow's draft is not ready, before retryCounter is raised and
				// onCancel runs.
				KeyboardController.hide(flowController)
				retryCounter.d(retryCounter.s() + 1)
				onCancel()
			}
		}
	}
}
