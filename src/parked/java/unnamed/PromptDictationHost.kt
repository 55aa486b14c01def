/*
 * Connects a dictation view model to Compose and the Android runtime. rememberPromptDictationHost
 * binds the model to an editor host and follows lifecycle and flag changes through
 * updateHostLifecycle. It turns each new request in the model's state into a permission check, or
 * a start, stop or release call on the host. Microphone permission goes through a rationale dialog
 * or the system request launcher, and the outcome reaches the model through onEvent, keyed by
 * session id. Errors in the state are either acknowledged silently or shown in a dialog, while
 * DictationContent draws the matching status UI and the mic/stop button.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralvevan.facerrel.ui.compose.aicreation.isAnimationDisabled

@Composable
internal fun rememberPromptDictationHost(
    model: DictationViewModel,
    editor: String,
    enabled: Boolean,
    active: Boolean
): EditorHost{
    val context = LocalContext.current
    val activityContext = context
    val lifecycleOwner = lifecycleOwnerLocal.current.lifecycleOwner()
    // Walks the ContextWrapper chain until it finds an Activity, and yields null if the chain ends
    // without one; a null here later makes every authorization request fail.
    val activity = remember(context) {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) break
            current = current.baseContext
        }
        current as? Activity
    }
    // The host is built from the application context and remembered per context, so it is
    // recreated only when the composing context changes.
    val repository = remember(context) {
        EditorHost(context.applicationContext)
    }
    // Session id waiting on the system permission result; null while no request is in flight.
    val requestPending = remember { mutableStateOf<Long?>(null) }
    // Session id whose rationale dialog should be shown; null when there is none.
    val rationalePending = remember { mutableStateOf<Long?>(null) }
    val requesterPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        val sessionId = requestPending.value ?: return@rememberLauncherForActivityResult
        requestPending.value = null
        model.onEvent(
            sessionId,
            if (granted) DictationResultStatus.AUTHORIZED else DictationResultStatus.FAILED,
        )
    }
    val snapshot = model.stateFlow.collectAsStateWithLifecycle()
    // Updated-state holders let the long-lived lifecycle observer read the latest enabled and
    // active values without restarting the DisposableEffect.
    val isAuthorized = rememberUpdatedState(enabled)
    val isHostActive = rememberUpdatedState(active)

    // Re-runs when the model, editor, host or lifecycle owner changes; the previous run's
    // ListenerDisposable removes its observer, detaches the model and releases the host before the
    // new bind.
    DisposableEffect(model, editor, repository, lifecycleOwner) {
        model.bind(editor, repository, context)
        val lifecycle = lifecycleOwner.lifecycle
        // Every lifecycle event recomputes authorization, and addObserver replays events up to the
        // current state, so the flag is set right after registering.
        val observer = LifecycleEventObserver { _, _ ->
            updateHostLifecycle(model, lifecycle, isAuthorized, isHostActive)
        }
        lifecycle.addObserver(observer)
        ListenerDisposable(lifecycle, observer, model, repository)
    }

    // Runs after every successful recomposition, so changes to enabled or active reach the model
    // even when no lifecycle event fires.
    SideEffect {
        updateHostLifecycle(model, lifecycleOwner.lifecycle, isAuthorized, isHostActive)
    }

    // Keyed on the request id, so each new request restarts this block; a null request or missing
    // prompt leaves nothing to do.
    LaunchedEffect(snapshot.value.request?.requestId) {
        val request = snapshot.value.request ?: return@LaunchedEffect
        val promptId = model.promptId ?: return@LaunchedEffect
        // Goes on only when the session store accepts this request id for the current prompt, so a
        // request already handled is not run a second time when the effect restarts with the same
        // id.
        if (model.repository.sessionStore.consume(request.requestId, promptId).not()) {
            return@LaunchedEffect
        }
        // Records the handled request id and re-attaches the last text, if any, before dispatching
        // the command.
        model.lastPosition = request.requestId
        model.lastText?.let(model::attach)
        val sessionId = request.sessionId
        when (request.operation) {
            DictationCommand.COMMAND_AUTH -> {
                // Without an Activity neither the rationale check nor the launcher can be used, so
                // authorization fails at once.
                val resolvedActivity = activity
                if (resolvedActivity == null){
                    model.onEvent(sessionId, DictationResultStatus.FAILED)
                }
                else{
                    val permission = ContextCompat.checkSelfPermission(
                        activityContext,
                        Manifest.permission.RECORD_AUDIO,
                    ) == PackageManager.PERMISSION_GRANTED
                    val rationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        resolvedActivity,
                        Manifest.permission.RECORD_AUDIO,
                    )
                    // Granted wins; otherwise a true rationale flag, set after the user has
                    // declined before, shows the in-app dialog first, and in every other case the
                    // system prompt is launched directly.
                    val permissionState = if (permission) {
                        MicPermissionState.GRANTED
                    } else if (rationale) {
                        MicPermissionState.RATIONALE
                    } else {
                        MicPermissionState.REQUEST
                    }
                    when (permissionState) {
                        MicPermissionState.GRANTED -> model.onEvent(sessionId ,DictationResultStatus.AUTHORIZED)
                        MicPermissionState.RATIONALE -> { rationalePending.value = sessionId  }
                        MicPermissionState.REQUEST -> {
                            // The id is stored before launching so the launcher callback can match
                            // the result to this session.
                            requestPending.value = sessionId
                            requesterPermission.launch(
                                Manifest.permission.RECORD_AUDIO
                            )
                        }
                    }
                }
            }
            DictationCommand.COMMAND_START ->
                repository.start(sessionId, request.requestId, true)
            DictationCommand.COMMAND_STOP -> {
                // Stops only the session that is active on the host; a stop for any other or
                // finished session is ignored, as is a null recognizer.
                val id = repository.activeSessionId
                if (id != null && id == sessionId){
                    try {
                        repository.recognizer?.stopListening()
                    } catch (e: RuntimeException) {
                        repository.onResult(sessionId, repository.activeRequestId, DictationResultStatus.FAILED, "")
                    }
                }
            }
            DictationCommand.COMMAND_RELEASE -> repository.release()
        }
    }

    // The dialog is drawn only while the model is still AUTHORIZING this same session; if the
    // phase or request moves on, the pending id stays set but nothing is shown.
    rationalePending.value?.let { sessionId ->
        if (snapshot.value.phase == DictationPhase.AUTHORIZING && snapshot.value.request?.sessionId == sessionId) {
            // Confirming hands the session id over to requestPending and launches the system
            // prompt; dismissing or pressing Cancel reports CANCELED for the pending session and
            // clears it.
            AlertDialog(
                onDismissRequest = {
                    rationalePending.value?.let { model.onEvent(it, DictationResultStatus.CANCELED) }
                    rationalePending.value = null
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            rationalePending.value = null
                            requestPending.value = sessionId
                            requesterPermission.launch(Manifest.permission.RECORD_AUDIO)
                        },
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = ResourceColors.resolveColor(2131099792),
                        ),
                    ) {
                        Text(AppUtils.getStringResource(2131888522))
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            rationalePending.value?.let { model.onEvent(it, DictationResultStatus.CANCELED) }
                            rationalePending.value = null
                        },
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = ResourceColors.resolveColor(2131099792),
                        ),
                    ) {
                        Text(AppUtils.getStringResource(android.R.string.cancel))
                    }
                },
                title = { Text(AppUtils.getStringResource(2131886157)) },
                text = { Text(AppUtils.getStringResource(2131886154)) },
                containerColor = Color.White,
                titleContentColor = Color.Black,
                textContentColor = Color.Black,
            )
        }
    }

    // These two error codes are acknowledged without a dialog, and any other non-null error gets
    // the dialog below; for example "ai_creation_dictation_timeout" makes isDisplay true, so only
    // the effect runs.
    val isDisplay =
        snapshot.value.error == "ai_creation_dictation_error" ||
                snapshot.value.error == "ai_creation_dictation_timeout"

    // Keyed on the error value, so each new occurrence of a silent code is acknowledged once as it
    // appears.
    LaunchedEffect(snapshot.value.error) {
        if (isDisplay) model.acknowledgeError()
    }

    snapshot.value.error?.let {
        if (!isDisplay){
            AlertDialog(
                onDismissRequest = model::acknowledgeError,
                confirmButton = {
                    TextButton(
                        onClick = model::acknowledgeError,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = ResourceColors.resolveColor(2131099792),
                        ),
                    ) { Text(AppUtils.getStringResource(android.R.string.ok)) }
                },
                dismissButton = if (snapshot.value.canOpenSettings) {
                    {
                        // A settings button is offered only when the state allows opening
                        // settings; otherwise the dialog has the OK button alone.
                        TextButton(
                            onClick = { model.openSettings(context) },
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = ResourceColors.resolveColor(2131099792),
                            ),
                        ) { Text(AppUtils.getStringResource(2131886157)) }
                    }
                } else {
                    null
                },
                title = { Text(AppUtils.getStringResource(2131886158)) },
                text = { Text(dictationErrorMessage(it)) },
                containerColor = Color.White,
                titleContentColor = Color.Black,
                textContentColor = Color.Black,
            )
        }
    }
    // Returns the remembered host, the same instance that the effects above bind, start, stop and
    // release.
    return repository
}
/**
 * Shows dictation status while a session is active and the caller's photo content otherwise, next
 * to a round button whose icon, label and tint follow the phase.
 */
@Composable
internal fun DictationContent(
    state: EditorSnapshot,
    levels: ReadOnlyStateFlow,
    enabled: Boolean,
    onTap: () -> Unit,
    photoContent: @Composable () -> Unit,
) {
    val reduceMotion = isAnimationDisabled()
    // Accessibility label for the button, chosen by isActive from two string resources.
    val actionLabel = AppUtils.getStringResource(
        if (state.isActive()) 2131886159 else 2131886157,
    )
    Column {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.weight(1f)) {
                if (state.isActive()) {
                    // A polite live region lets accessibility services announce status changes
                    // without interrupting speech already in progress.
                    Row(
                        modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // LISTENING and FINISHING each have their own status string; any other
                        // active phase falls back to a third one.
                        val status = when (state.phase) {
                            DictationPhase.LISTENING -> AppUtils.getStringResource(2131886153)
                            DictationPhase.FINISHING -> AppUtils.getStringResource(2131886151)
                            else -> AppUtils.getStringResource(2131886158)
                        }
                        Text(
                            status,
                            color = ResourceColors.resolveColor(2131099681),
                            fontSize = 15.sp,
                        )
                        // The level meter runs only while listening and receives the reduce-motion
                        // flag, so it can respect disabled animations.
                        if (state.phase == DictationPhase.LISTENING) {
                            DictationLevels(levels, reduceMotion)
                        }
                    }
                } else {
                    photoContent()
                }
            }
            // The button stays enabled while a session is active even if enabled is false, so a
            // running session can still be stopped; the grey tint appears only in LISTENING.
            SoftPhotoSurface(
                onClick = onTap,
                modifier = Modifier
                    .size(48.dp)
                    .semantics { contentDescription = actionLabel }
                    .background(
                        if (state.phase == DictationPhase.LISTENING) Color.Black.copy(alpha = 0.08f)
                        else Color.Transparent,
                        CircleShape,
                    )
                    .testTag("ai_creation_dictation"),
                enabled = state.isActive() || enabled,
            ) {
                Icon(
                    imageVector = if (state.isActive()) Icons.Filled.Stop else Icons.Filled.Mic,
                    contentDescription = null,
                )
            }
        }
    }
}

// Keeps the model's authorization flag in sync with the lifecycle and the host flags,
// detaching the model when dictation may no longer run.
fun updateHostLifecycle(
    model: DictationViewModel,
    lifecycle: Lifecycle,
    isAuthorized: State<Boolean>,
    isHostActive: State<Boolean>
) {
    val authorized = isAuthorized.value
    val started = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    val resumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    val hostActive = isHostActive.value
    // RESUMED implies STARTED, so the flag is true only when resumed, authorized and host-active;
    // for example a started but paused lifecycle gives false.
    model.isAuthorized = authorized && started && resumed && hostActive
    val promptId = model.promptId ?: return
    // Without a prompt id or a phase there is nothing to detach or deliver, so the function
    // returns after setting the flag.
    val phase = model.sessions.stateFor(promptId).flow.value.phase ?: return
    // && binds tighter than ||, so losing authorization, start or host activity always detaches,
    // while merely leaving RESUMED detaches unless the phase is AUTHORIZING; STARTED but paused
    // during AUTHORIZING keeps the session.
    if (!authorized || !started || !hostActive || !resumed && phase != DictationPhase.AUTHORIZING) {
        model.detach()
    }
    if (model.isAuthorized) {
        // A session id parked in pendingSeekPosition is delivered as AUTHORIZED once the flag
        // turns true; clearing it first makes the delivery happen once.
        model.pendingSeekPosition?.let { sessionId ->
            model.pendingSeekPosition = null
            model.onEvent(sessionId, DictationResultStatus.AUTHORIZED)
        }
    }
}
