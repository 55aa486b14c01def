/*
 * Turns AI creation outcome events from the view model into notices at the bottom of the screen
 * for the current account. The host collects outcomes only while the app is in the foreground, its
 * window has focus and the caller has not suppressed it. Each matching outcome is queued through a
 * SnackbarHostState, and the open-generation callback runs when the user taps the notice action.
 * AiCreationNotice draws each notice, slides it up, dismisses it on a timer and reports once it
 * has appeared. At that point the host either marks the outcome as presented or drops it.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralvevan.facerrel.ui.compose.aicreation.isAnimationDisabled
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.Locale

@Composable
internal fun AiCreationOutcomeNoticeHost(
    viewModel: RootViewModel,
    onOpenGeneration: (CreationOutcome) -> Unit,
    modifier: Modifier = Modifier,
    suppressed: Boolean,
    activeGenerationId: String? = null
) {
    // The host shows nothing while the AI creation feature is off
    if (!viewModel.isFeatureFlagEnabledUseCase.isFeatureEnabled(FeatureToggle.AiCreationEnabled)) return
    // Current user key; while it is null, nothing is collected below.
    val uiRead by viewModel.userKeyFlow.collectAsStateWithLifecycle()
    val effectiveEnabled = isInForeground() && LocalWindowInfo.current.isWindowFocused && !suppressed
    val holder = remember { SnackbarHostState() }
    // Lets the long-running effect call the newest callback without being restarted.
    val currentOnOpenGeneration by rememberUpdatedState(onOpenGeneration)
    val readyMessage = stringResource(id = 2131886127)
    val failedMessage = stringResource(id = 2131886170)
    val title = stringResource(id = 2131886744)

    // A change to any of these keys cancels the collection, including a showSnackbar call still
    // waiting in it, and then starts it again.
    LaunchedEffect(effectiveEnabled, uiRead, activeGenerationId) {
        if (!effectiveEnabled || uiRead == null) return@LaunchedEffect
        // Only outcomes whose accountId equals the current user key pass. collectLatest cancels a
        // notice still waiting in showSnackbar when a newer outcome arrives, so the newest outcome
        // wins.
        viewModel.watchfaceSyncStateReadOnly.filterNotNull().filter { it.accountId == uiRead }.collectLatest { event ->
            val creation = event.creation
            // A ready generation that is already being shown needs no notice
            if (creation.status == AiCreationStatus.READY && creation.generationId == activeGenerationId) {
                return@collectLatest
            }
            // Every status other than READY gets the failure text.
            val text = if (event.creation.status == AiCreationStatus.READY) readyMessage else failedMessage
            // Suspends until the notice is dismissed or its action is tapped.
            val result = holder.showSnackbar(OutcomeNotice(event, text, title))
            if (result == SnackbarResult.ActionPerformed) {
                currentOnOpenGeneration(event)
            }
        }
    }

    SnackbarHost(
        hostState = holder,
        modifier = modifier.navigationBarsPadding()
    ) { data ->
        val notice = data.visuals as OutcomeNotice
        AiCreationNotice(
            message = notice.message,
            actionLabel = notice.actionLabel,
            onAction = data::performAction,
            onPresented = {
                if (effectiveEnabled && holder.currentSnackbarData == data) {
                    viewModel.onOutcomeNoticePresented(notice.generation)
                } else {
                    data.dismiss()
                }
            },
            onDismiss = data::dismiss
        )
    }
}

@Composable
internal fun AiCreationNotice(
    message: String,
    actionLabel: String?,
    onAction: () -> Unit,
    onPresented: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Start offset in pixels; for example, an 800 dp tall screen at density 2.5 starts 2000 px
    // below the resting place.
    val screenHeightPx = with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx() }
    // The notice slides in from below the bottom of the screen
    val offset = remember { Animatable(screenHeightPx) }
    val animationDisabled = isAnimationDisabled()
    val currentOnPresented by rememberUpdatedState(onPresented)
    val currentOnDismiss by rememberUpdatedState(onDismiss)

    LaunchedEffect(Unit) {
        // Dismiss automatically after four seconds
        launch {
            // Runs alongside the slide-in, so the timer counts from the start of the effect, not
            // from the end of the animation.
            repeat(4) { delay(1000L) }
            currentOnDismiss()
        }
        // With animations turned off, the notice jumps straight to its resting place.
        if (!animationDisabled) {
            offset.animateTo(0f, spring())
        } else {
            offset.snapTo(0f)
        }
        // Waits one frame so that onPresented runs only after the notice is drawn in its final
        // position.
        withFrameNanos { }
        currentOnPresented()
    }

    // The outer padding leaves a margin around the dark rounded background, and the inner padding
    // spaces the content inside it. graphicsLayer moves only the drawing, not the layout. Tapping
    // anywhere outside the action dismisses the notice.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag("ai_creation_outcome_notice")
            .graphicsLayer { translationY = offset.value }
            .padding(16.dp)
            .background(Color(0xFF2C2C2C), RoundedCornerShape(15))
            .clickable(onClick = onDismiss)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = message,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // The action text appears only when a label is given. Its own clickable takes the tap, so
        // tapping it performs the action instead of dismissing.
        if (actionLabel != null) {
            Text(
                text = actionLabel.uppercase(Locale.getDefault()),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .testTag("ai_creation_outcome_action")
                    .clickable(role = Role.Button, onClick = onAction),
                color = Color(0xFF2BADE3),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
