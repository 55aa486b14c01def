/*
 * Renders the back action as an icon button, test-tagged "ai_creation_back", that calls onBack
 * when clicked.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun AiCreationBackButton(onBack: () -> Unit) {
    ComposeHelper.ActionButton(
        onClick = onBack,
        modifier = Shared.testTag(ModifierChain.Companion, "ai_creation_back"),
        content = BackButtonContent.icon
    )
}
