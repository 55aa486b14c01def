/*
 * Composes the AI creation screen: it collects the view model's state flows, derives flags such as
 * active, idle, busy and editable from them, and hands those flags to the top bar, the bottom bar
 * and the content composables. One "active" gate combines three conditions: the lifecycle is
 * RESUMED, no external request is outstanding, and the debug panel is hidden. Several effects that
 * call back into the view model check this gate before acting. External creation requests go out
 * through an activity-result launcher, whose request and result live in saveable state. A saved
 * draft is offered for restoring only when it matches the view model's current draft by id and
 * revision.
 */
package unnamed

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.ralvevan.facerrel.ui.compose.aicreation.isCompactLayout
import org.koin.androidx.compose.koinViewModel

/** Full-screen AI face creation surface. */
@Composable
fun AiCreationScreen(
    viewModel: AiCreationViewModel,
    platform: String,
    title: String?,
    onBack: () -> Unit,
    onTokenShop: () -> Unit,
    onDestination: (AiCreationDestination) -> Unit,
    previewContent: @Composable () -> Unit,
    modifier: Modifier,
    dictationViewModel: DictationViewModel = koinViewModel(),
    creditConfirmation: CreditConfirmation?,
    onCreditsFunction: (String) -> Unit,
    initialEmptyUpdateMsfaConfirm: Boolean,
    savedDraft: DraftReference?,
    onOpenFace: (String) -> Unit,
    headerContent: @Composable () -> Unit,
    emptyContent: @Composable () -> Unit,
    onGenerate: () -> Unit,
    onOpenHistory: () -> Unit,
    onOpenSettings: () -> Unit,
    onAllowArbitraryColorsOutcome: (Boolean) -> Unit,
) {
    // Tracks whether the hosting lifecycle is at least RESUMED.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The remember is keyed on the lifecycle, so a new lifecycle owner seeds a fresh flag from its
    // own current state instead of keeping the previous owner's value.
    val isResumedState = remember(lifecycle) {
        mutableStateOf(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    DisposableEffect(lifecycle) {
        // The event itself is ignored and currentState is re-read on every event, so any
        // transition, such as RESUMED dropping to STARTED, updates the flag.
        val observer = LifecycleEventObserver { _, _ ->
            isResumedState.value = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a departed composition, or a replaced lifecycle,
        // from writing into this state.
        onDispose { lifecycle.removeObserver(observer) }
    }

    // Each collectAsState makes the screen recompose whenever the view model emits a new value for
    // that flow.
    val jobUiState by viewModel.jobState.collectAsState()
    val migration by viewModel.migrationState.collectAsState()
    val draft by viewModel.draftState.collectAsState()
    val recording by viewModel.recordingState.collectAsState()
    val isLocked by viewModel.isLocked.collectAsState()
    val overlay by viewModel.overlayState.collectAsState()
    val pendingEvent by viewModel.pendingEvent.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val status = jobUiState.status
    val isResumed = isResumedState.value

    // External request round trip; the screen stays inactive while one is outstanding.
    // Saveable so an outstanding request and its result survive activity recreation while the
    // external screen is open.
    var pendingRequest by rememberSaveable { mutableStateOf<String?>(null) }
    var pendingResult by rememberSaveable { mutableStateOf<String?>(null) }
    // The callback hands the result to the view model together with the request and result held at
    // that moment. It then clears both, which stops the effect below from launching again and lets
    // isActive become true.
    val launcher = rememberLauncherForActivityResult(CreationResultContract()) { result ->
        viewModel.onCreationResult(result, pendingRequest, pendingResult)
        pendingRequest = null
        pendingResult = null
    }
    // Launches only while resumed, with a request set and no result yet. Overlay payload and type
    // changes do not restart this effect, so an outstanding request is not launched again.
    LaunchedEffect(isResumed, pendingRequest, pendingResult) {
        val request = pendingRequest
        // A launch needs all three conditions. For example, with pendingRequest set, pendingResult
        // null and isResumed turning from false to true, the request is launched once; a recorded
        // result blocks any relaunch.
        if (isResumed && request != null && pendingResult == null) {
            launcher.launch(request)
        }
    }
    // This flag feeds both isActive and the enabled argument of the dictation controller.
    val hasPendingRequest = pendingRequest != null

    // The preference is read during composition rather than held in state, so a change is only
    // seen on the next recomposition.
    val isDebugModeEnabled =
        PreferenceAccess.get(LocalContext.current).getBoolean("isDebugModeEnabled", false)
    // The flag is saveable, so an open debug panel stays open across recreation; it only shows
    // while debug mode is enabled.
    val showDebugPanel = rememberSaveable { mutableStateOf(false) }
    val isDebugPanelVisible = isDebugModeEnabled && showDebugPanel.value
    // Example: resumed, no outstanding request and panel hidden gives true; an outstanding request
    // or a visible panel gives false.
    val isActive = isResumedState.value && !hasPendingRequest && !isDebugPanelVisible
    // Effects read isActiveState to see the latest value instead of the one captured when they
    // started.
    val isActiveState = rememberUpdatedState(isActive)
    // The destination effect below calls the newest callback without restarting when the caller
    // passes a new lambda.
    val currentOnDestination by rememberUpdatedState(onDestination)
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // loadFace runs on first composition and again whenever viewModel or title changes; the empty
    // onDispose means nothing is undone.
    DisposableEffect(viewModel, title) {
        viewModel.loadFace(title)
        onDispose { }
    }
    // Whenever the gate changes, the new active state is pushed to the view model.
    DisposableEffect(viewModel, title, isActive) {
        viewModel.setScreenActive(isActive)
        onDispose { }
    }
    LaunchedEffect(isActive, migration.result, jobUiState.jobId(), jobUiState.hasError()) {
        // Both the captured isActive and the latest value must be true, so a flag that dropped
        // since the effect started skips the call.
        if (isActive && isActiveState.value) {
            viewModel.onScreenStateChanged(migration, jobUiState, lifecycle)
        }
    }

    // Holds the last destination forwarded, so reruns caused by migration progress do not deliver
    // the same destination twice. It is plain remember, so it resets on recreation.
    val handledDestination = remember { mutableStateOf<AiCreationDestination?>(null) }
    LaunchedEffect(isActive, migration.progress) {
        if (!isActive) return@LaunchedEffect
        // When no destination is pending, nothing is forwarded and handledDestination keeps its
        // old value.
        val destination = viewModel.pendingDestination() ?: return@LaunchedEffect
        if (destination != handledDestination.value) {
            handledDestination.value = destination
            currentOnDestination(destination)
        }
    }

    // The view model's message wins. Otherwise Failed or TimedOut map to "ai_creation_failed", and
    // every other status yields null.
    val errorKey = errorMessage
        ?: if (status is JobStatus.Failed || status is JobStatus.TimedOut) "ai_creation_failed" else null
    val isPreparing = migration.isMigrating || status is JobStatus.Preparing
    val isResultShown = status is JobStatus.Completed || migration.result != null
    val transcript by dictationViewModel.transcript.collectAsState()
    // Dictation needs all of these: no recording, no active job, no pending confirmation, no draft
    // processing, no migration, no overlay, and either no draft id or a known faceId. Example: a
    // draft id with a null faceId gives false.
    val canDictate = !recording.isRecording() && !status.isActive() && !initialEmptyUpdateMsfaConfirm &&
        !draft.isProcessing && !migration.isMigrating && overlay.type == OverlayType.NONE &&
        (status.draftId() == null || migration.faceId != null)
    // The third argument ignores lifecycle and only excludes an outstanding request or a visible
    // debug panel; canDictate carries the state-based conditions.
    val dictationController = rememberDictationController(
        dictationViewModel,
        viewModel.dictationTarget,
        !hasPendingRequest && !isDebugPanelVisible,
        canDictate,
    )
    // isJobBusy covers any active status, while isGenerating below lists only the Generating,
    // Submitting and Rendering statuses; both include isBusy().
    val isJobBusy = jobUiState.status.isActive() || jobUiState.isBusy()
    val isGenerating = status is JobStatus.Generating || status is JobStatus.Submitting ||
        status is JobStatus.Rendering || jobUiState.isBusy()
    // isBusy is reported to onAllowArbitraryColorsOutcome each time it changes.
    val isBusy = isGenerating || isResultShown
    DisposableEffect(isBusy) {
        onAllowArbitraryColorsOutcome(isBusy)
        onDispose { }
    }

    val isCompact = isCompactLayout()
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    val panelHeight = remember { mutableStateOf(MeasuredHeight(320)) }
    val bottomInset = remember { mutableStateOf(MeasuredHeight(0)) }
    val scrollOffset = remember { mutableFloatStateOf(0f) }
    val previewBounds = remember { mutableStateOf<Rect?>(null) }
    // Leaving the busy state resets the bottom inset to zero; entering it leaves the value as it
    // is.
    LaunchedEffect(isBusy) {
        if (!isBusy) bottomInset.value = MeasuredHeight(0)
    }
    // Keyed on the flag, so the list scrolls to the top once when generation starts, not on every
    // recomposition.
    LaunchedEffect(isGenerating) {
        if (isGenerating) listState.animateScrollToItem(0)
    }
    // Keyed on the confirmation id, so each new confirmation scrolls the list to the top once
    // while the screen is active.
    LaunchedEffect(isActive, creditConfirmation?.id) {
        if (isActive && creditConfirmation != null) listState.animateScrollToItem(0)
    }

    val isCancelled = status is JobStatus.Cancelled
    // The screen is idle only when it is not preparing, not cancelled, not busy, not showing a
    // result and has no error.
    val isIdle = !isPreparing && !isCancelled && !isJobBusy && !isResultShown && !jobUiState.hasError()
    val showExamples = remember { mutableStateOf(false) }
    val canRestoreDraft = !draft.hasBeenRestored && isActive && isIdle && !recording.isRecording()
    val examplesShown = showExamples.value
    // Reads the flow's current value directly rather than the collected snapshot; the lambda is
    // remembered per viewModel.
    val readDraft: () -> DraftState = remember(viewModel) { { viewModel.draftState.value } }

    // Offers the saved draft for restoring once it matches the draft the view model holds.
    val isCompactForRestore = isCompactLayout()
    val isFocused = isWindowFocused()
    val view = LocalView.current
    val restoreLifecycle = LocalLifecycleOwner.current.lifecycle
    val currentReadDraft by rememberUpdatedState(readDraft)
    val lastOfferedDraft = remember { mutableStateOf<DraftReference?>(null) }
    val restorableDraft = remember { mutableStateOf<DraftReference?>(null) }
    val restoreOffset = remember { mutableIntStateOf(0) }
    // Any failing gate exits early. The keys restart the check when the draft, gate, examples,
    // layout or window focus change.
    LaunchedEffect(savedDraft, canRestoreDraft, examplesShown, isCompactForRestore, isFocused) {
        if (savedDraft == null || !canRestoreDraft || examplesShown || isCompactForRestore || !isFocused) {
            return@LaunchedEffect
        }
        // A draft that was already offered is never offered again while this composition lasts.
        if (savedDraft == lastOfferedDraft.value) return@LaunchedEffect
        // Resumed state is not among the keys, so the lifecycle is checked directly here.
        if (!restoreLifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@LaunchedEffect
        val current = currentReadDraft()
        // A match needs both id and revision. Example: a saved revision 3 against a current
        // revision 4 offers nothing.
        if (current.id == savedDraft.id && current.revision == savedDraft.revision) {
            lastOfferedDraft.value = savedDraft
            restorableDraft.value = savedDraft
            // The view's height at the moment of offering becomes the restore offset.
            restoreOffset.intValue = view.height
        }
    }
    val restorable = restorableDraft.value
    val currentDraft = readDraft()
    // The gates are re-evaluated on every composition, so the offer drops to None as soon as one
    // fails, even while restorableDraft stays set.
    val draftRestore: DraftRestore =
        if (restorable != null && canRestoreDraft && !examplesShown && !isCompactForRestore && isFocused) {
            if (currentDraft.id == restorable.id && currentDraft.revision == restorable.revision) {
                AvailableDraftRestore(restorable.id, restoreOffset.intValue)
            } else {
                DraftRestore.None
            }
        } else {
            DraftRestore.None
        }

    LaunchedEffect(isActive, pendingEvent, status) {
        // Runs when the event, the status or isActive changes, and only while the screen is
        // active.
        if (isActiveState.value) viewModel.handleEvent(pendingEvent, status, lifecycle)
    }

    // Editing needs no overlay, no lock, no pending confirmation, no draft processing, no busy job
    // and no migration, plus either no title or a known faceId.
    val canEdit = overlay.type == OverlayType.NONE && !isLocked && !initialEmptyUpdateMsfaConfirm &&
        !draft.isProcessing && !isJobBusy && !migration.isMigrating &&
        (title == null || migration.faceId != null)
    // canEditNow additionally excludes an ongoing recording.
    val canEditNow = canEdit && !recording.isRecording()
    val contentHeight = remember { mutableIntStateOf(0) }
    val contentModifier = rememberPanelModifier(contentHeight.intValue, isCompact)
    val inputHeight = remember { mutableIntStateOf(0) }
    val inputModifier = rememberPanelModifier(inputHeight.intValue, isCompact)
    // Keeps the list at the top while examples are shown, including when the measured content
    // height changes.
    LaunchedEffect(isActive, isIdle, showExamples.value, contentHeight.intValue) {
        if (isActive && isIdle && showExamples.value) listState.animateScrollToItem(0)
    }

    // The debug panel is composed before the Scaffold; closing it clears the flag, so isActive can
    // become true again.
    if (isDebugPanelVisible) {
        AiCreationDebugPanel(viewModel) { showDebugPanel.value = false }
    }

    // The test tag lets UI tests find the screen root.
    Scaffold(
        modifier = modifier.testTag("ai_creation_root"),
        topBar = {
            AiCreationTopBar(
                isResultShown = isResultShown,
                onBack = onBack,
                focusManager = focusManager,
                keyboardController = keyboardController,
            )
        },
        bottomBar = {
            AiCreationBottomBar(
                isIdle = isIdle,
                isActive = isActive,
                canEdit = canEdit,
                focusManager = focusManager,
                onGenerate = onGenerate,
                canEditNow = canEditNow,
                draft = draft,
                onOpenSettings = onOpenSettings,
                viewModel = viewModel,
                platform = platform,
                onOpenHistory = onOpenHistory,
                recording = recording,
                onTokenShop = onTokenShop,
                inputModifier = inputModifier,
                migration = migration,
                isLocked = isLocked,
                overlay = overlay,
                inputHeight = inputHeight,
                focusRequester = focusRequester,
                contentHeight = contentHeight,
            )
        },
        containerColor = AppColors.ScreenBackground,
    ) { padding ->
        AiCreationContent(
            padding = padding,
            scrollOffset = scrollOffset,
            isIdle = isIdle,
            isGenerating = isGenerating,
            isResultShown = isResultShown,
            isActive = isActive,
            migration = migration,
            panelHeight = panelHeight,
            bottomInset = bottomInset,
            listState = listState,
            isBusy = isBusy,
            isPreparing = isPreparing,
            isCancelled = isCancelled,
            isCompact = isCompact,
            previewContent = previewContent,
            isDebugModeEnabled = isDebugModeEnabled,
            focusManager = focusManager,
            showDebugPanel = showDebugPanel,
            jobUiState = jobUiState,
            status = status,
            isJobBusy = isJobBusy,
            viewModel = viewModel,
            density = density,
            creditConfirmation = creditConfirmation,
            onCreditsFunction = onCreditsFunction,
            draft = draft,
            recording = recording,
            overlay = overlay,
            contentModifier = contentModifier,
            onOpenFace = onOpenFace,
            draftRestore = draftRestore,
            transcript = transcript,
            dictationViewModel = dictationViewModel,
            dictationController = dictationController,
            canDictate = canDictate,
            headerContent = headerContent,
            emptyContent = emptyContent,
            initialEmptyUpdateMsfaConfirm = initialEmptyUpdateMsfaConfirm,
            errorKey = errorKey,
            keyboardController = keyboardController,
            errorMessage = errorMessage,
            previewBounds = previewBounds,
            focusRequester = focusRequester,
            showExamples = showExamples,
        )
    }
}
