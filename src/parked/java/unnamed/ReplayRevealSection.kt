/*
 * Renders a replay-reveal button followed by a detail label inside a labs section, with the button
 * disabled while the feature flag's job is in progress.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
private fun LabsSectionScope.ReplayRevealSection(
    replayState: AiCreationViewModel,
    onReveal: () -> Unit,
    featureFlagState: MutableState<JobState>
) {
    val isEnabled = !featureFlagState.value.isInProgress
    val modifier = Modifier.testTag("ai_creation_replay_reveal")
    // Keyed on both inputs, the same click lambda is reused across recompositions until the view
    // model or callback changes, so the button sees a stable onClick.
    val onClick: () -> Unit = remember(replayState, onReveal) {
        { replayState.replayReveal(onReveal) }
    }
    ReplayRevealButton(
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
        content = replayRevealButtonContent
    )
    SectionLabel(messageId = "ai_creation_replay_reveal_detail")
}
