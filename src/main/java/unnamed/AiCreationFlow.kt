/*
 * Draws the AI creation screen from the creation state and the view model's generated image, and
 * sends each action to the view model or to the caller's callbacks. Two effects react to the
 * state. A new destination is first reported to the view model as opened and then passed to
 * onDestination. Each phase change updates the navigation bar and, on Ready with an image, calls
 * onCreationReady. While generating or saving, the prompt and the generate button are disabled.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralvevan.facerrel.R

/**
 * The AI creation flow of AiCreationActivity: the prompt, generating on the app's server, the
 * generated face as the preview, and saving it, after which the saved face is opened through
 * [onDestination]. A failure shows its message; when tokens are missing, the token shop is offered.
 */
@Composable
fun AiCreationFlow(
    viewModel: AiCreationViewModel,
    creationState: AiCreationViewModel.CreationState,
    editingWatchfaceId: String?,
    onClose: () -> Unit,
    onTokenShop: () -> Unit,
    onDestination: (AiCreationDestination) -> Unit,
    onBack: () -> Unit,
    onInsufficientCreditsGuidance: () -> Unit,
    onPromptGuidance: () -> Unit,
    onRequestInput: (() -> Unit)?,
    onCreationReady: () -> Unit,
    onGenerationNavigationBar: (Boolean) -> Unit,
    showHints: Boolean,
    purchase: TokenPurchaseCompletion?,
    onPurchaseConfirmationShown: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // The resolver is kept across recompositions and made again only when the context changes; it
    // turns the state's message keys into text.
    val strings = remember(context) { AndroidStringResolver(context) }
    val image by viewModel.generatedImage.collectAsState()
    val phase = creationState.phase
    // busy is true only in the Generating and Saving phases.
    val busy = phase == AiCreationViewModel.Phase.Generating || phase == AiCreationViewModel.Phase.Saving

    // Keyed on the destination, so the effect runs again only when the destination changes; a null
    // destination does nothing.
    LaunchedEffect(creationState.destination) {
        creationState.destination?.let {
            viewModel.onDestinationOpened()
            onDestination(it)
        }
    }
    // The navigation bar hides while a face is generated; a new picture plays the crescendo.
    LaunchedEffect(phase) {
        // The bar is hidden only in Generating and shown again as soon as the phase moves on.
        onGenerationNavigationBar(phase != AiCreationViewModel.Phase.Generating)
        // image is not an effect key, so this check runs only on a phase change; an image that
        // arrives later while the phase stays Ready does not call onCreationReady.
        if (phase == AiCreationViewModel.Phase.Ready && image != null) onCreationReady()
    }

    Surface(modifier = Modifier.fillMaxSize().testTag("ai_creation_root"), color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onBack, modifier = Modifier.testTag("ai_creation_back")) { Text(stringResource(R.string.ai_creation_back)) }
                Text(stringResource(R.string.ai_creation_title), style = MaterialTheme.typography.titleLarge)
            }
            // The banner shows the new token balance, and OK passes false to
            // onPurchaseConfirmationShown.
            if (purchase != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.ai_creation_tokens_added, purchase.balance), modifier = Modifier.weight(1f))
                    TextButton(onClick = { onPurchaseConfirmationShown(false) }) { Text(stringResource(R.string.ai_creation_ok)) }
                }
            }
            OutlinedTextField(
                value = creationState.prompt,
                onValueChange = viewModel::updatePrompt,
                enabled = !busy,
                label = { Text(stringResource(R.string.ai_creation_prompt_hint)) },
                modifier = Modifier.fillMaxWidth().testTag("ai_creation_prompt"),
                minLines = 3,
            )
            Button(
                onClick = viewModel::generate,
                enabled = !busy && creationState.prompt.isNotBlank(),
                modifier = Modifier.testTag("ai_creation_generate"),
            ) { Text(stringResource(R.string.ai_creation_generate)) }
            if (phase == AiCreationViewModel.Phase.Generating) {
                Text(stringResource(R.string.ai_creation_generating), modifier = Modifier.testTag("ai_creation_generating"))
            }
            // message is a string key, which the resolver turns into text; the insufficient-tokens
            // key also shows the token shop button.
            creationState.message?.let { key ->
                Text(strings.get(key), color = Color(0xFFFF2D55), modifier = Modifier.testTag("ai_creation_error"))
                if (key == "token_wallet_insufficient_tokens") {
                    Button(onClick = onTokenShop, modifier = Modifier.testTag("ai_creation_token_shop")) {
                        Text(stringResource(R.string.ai_creation_get_tokens))
                    }
                }
            }
            // The image is copied to a local val so that the null check holds. The preview is
            // hidden during Generating, so an earlier image stays out of sight while a new one is
            // made.
            val preview = image
            if (preview != null && phase != AiCreationViewModel.Phase.Generating) {
                // The ImageBitmap is remembered per bitmap, so it is made again only when the
                // preview changes.
                val bitmap = remember(preview) { preview.asImageBitmap() }
                Image(
                    bitmap = bitmap,
                    contentDescription = stringResource(R.string.ai_creation_preview),
                    modifier = Modifier.size(240.dp).clip(CircleShape).testTag("ai_creation_preview"),
                )
                Button(
                    onClick = { viewModel.save() },
                    enabled = phase == AiCreationViewModel.Phase.Ready,
                    modifier = Modifier.testTag("ai_creation_save"),
                ) { Text(stringResource(R.string.ai_creation_save)) }
            }
        }
    }
}
