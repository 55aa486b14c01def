/*
 * Lays out the creation screen as a vertically padded column: an optional preset card, the
 * creation form with its leading and trailing slots, a footer shown only while nothing is
 * uploaded, and a centered error line. Whether each control is enabled is worked out from the
 * passed State values on every recomposition, and reading them here makes the screen recompose
 * when the form, token sheet, validation or upload state changes. Callbacks for child composables
 * are built inside remember, so the same instances are kept across recompositions until their keys
 * change.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CreationScreenContent(
    positionTracker: PositionTracker,
    contentBounds: State<ContentBounds>,
    footer: @Composable (Boolean) -> Unit,
    isPromptReady: Boolean,
    isAccountReady: Boolean,
    session: CreationSession,
    isSubmitting: Boolean,
    errorKey: String?,
    preset: PresetItem?,
    inputHandler: InputHandler,
    formModifier: Modifier,
    requestText: ((String) -> Unit) -> Unit,
    inputConfig: InputConfig,
    navigator: CreationNavigator,
    fieldState: InputFieldState,
    selection: State<*>,
    mediaPicker: MediaPicker,
    onPresetSelected: (String) -> Unit,
    formState: State<CreationFormState>,
    tokenSheetState: State<TokenSheetState>,
    validationState: State<ValidationState>,
    uploadState: State<UploadState>,
    helpVisible: State<Boolean>,
    host: DraftHost,
    isPremium: Boolean,
    actionContent: @Composable () -> Unit,
    isCompact: Boolean,
) {
    // Keyed only on positionTracker, so the same callback instance is reused while the tracker
    // stays the same.
    val boundsCallback = remember(positionTracker) {
        ContentBoundsCallback(0, positionTracker, contentBounds)
    }

    Column(
        modifier = Modifier.trackContentBounds(boundsCallback).padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Column(modifier = Modifier.padding(horizontal = 24.dp)) {
            if (preset != null) {
                // Keying on the preset id gives each preset its own composition state, so
                // switching presets does not reuse state remembered for the previous one.
                key(preset.id) {
                    // The card is enabled only when both the account and the prompt are ready.
                    val cardEnabled = isAccountReady && isPromptReady
                    val onPresetClick = remember(onPresetSelected, preset) {
                        SelectPresetAction(2, onPresetSelected, preset)
                    }
                    PresetCard(preset, cardEnabled, onPresetClick)
                }
            }
            val currentForm = formState.value
            // Every condition must hold; for example, when the session has a requirement and no
            // upload exists yet, the form cannot submit even if everything else is ready.
            val canSubmit = !formState.value.isProcessing && isPromptReady &&
                !tokenSheetState.value.isVisible() &&
                !session.isBusy() &&
                validationState.value.status != ValidationStatus.CHECKING &&
                (session.requirement() == null || uploadState.value.upload != null)
            val hasUpload = uploadState.value.upload != null
            // Each input action is remembered against its own handler, so the form receives a new
            // callback only when that handler changes.
            val onInputChange = remember(inputHandler) { InputChangeAction(inputHandler, 2) }
            val onInputSubmit = remember(inputHandler) { InputSubmitAction(inputHandler, 1) }
            val onNavigate = remember(navigator) { NavigateAction(navigator, 3) }
            // Has no keys, so it keeps the helpVisible State from the first composition.
            val onHelpToggle = remember { ToggleAction(0, helpVisible) }
            // Rebuilt whenever the selection, the picker or the navigator changes.
            val onMediaSelect = remember(selection, mediaPicker, navigator) {
                MediaSelectAction(mediaPicker, navigator, selection, 0)
            }
            CreationForm(
                currentForm,
                onInputChange,
                onInputSubmit,
                canSubmit,
                hasUpload,
                formModifier,
                requestText,
                inputConfig,
                onNavigate,
                null,
                fieldState,
                onHelpToggle,
                onMediaSelect,
                {
                    CreationFormLeadingSlot(
                        host, isPremium, isAccountReady, selection, actionContent, isPromptReady, isCompact,
                        session, formState, tokenSheetState, validationState, uploadState,
                    )
                },
                {
                    CreationFormTrailingSlot(
                        actionContent, isPromptReady, isCompact, session, formState, tokenSheetState,
                        validationState, uploadState,
                    )
                },
            )
        }
        // Hidden once an upload exists; the footer's flag also requires a ready account, no
        // submission in progress and no preview shown, none of which canSubmit checks.
        if (uploadState.value.upload == null) {
            footer(
                !formState.value.isProcessing && isPromptReady && isAccountReady &&
                    !tokenSheetState.value.isVisible() &&
                    !session.isBusy() &&
                    !isSubmitting &&
                    !formState.value.isPreviewShown &&
                    validationState.value.status != ValidationStatus.CHECKING
            )
        }
        // The insufficient-token error is not shown while the token sheet is visible.
        if (errorKey != null &&
            (!tokenSheetState.value.isVisible() || errorKey != "token_wallet_insufficient_tokens")
        ) {
            // For example, "token_wallet_insufficient_tokens" is hidden while the token sheet is
            // visible, but any other key is shown regardless of the sheet; the test tag lets UI
            // tests find this text.
            TextComposable(
                text = localizedErrorText(errorKey),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .testTag("ai_creation_error"),
                color = Color(0xFFFF2D55),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
