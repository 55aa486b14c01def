/*
 * Builds the composable for the dialog's photo section, marking the prompt as selected only when
 * no job is active and the draft text matches one of the clear-photo presets.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable

fun promptDialogLambda(
    dialogState: PromptDialogState,
    prompt: PromptOptions,
    context: Context,
    onDeletePrompt: () -> Unit,
    jobState: StateHolder<JobUiState>,
    draftPrompt: StateHolder<DraftPrompt>,
): @Composable (Boolean) -> Unit = { haveStartedSelection ->
    // Selected while no job runs and the draft is one of the preset clear-photo prompts
    val promptSelected = if (jobState.value.activeJob == null) {
        val draft = draftPrompt.value.prompt
        val clearPhotoPrompts = context.resources.getStringArray(R.array.clear_photo_prompts)
        // Preset indices are 1-based into the string array, so index 1 is compared with the
        // array's first entry.
        PromptPresets.presetIndices.any { draft == clearPhotoPrompts[it - 1] }
    } else {
        false
    }

    PromptDialog.AiCreationPhotoSection(
        attachedPhoto = dialogState.attachedPhoto,
        prompt = prompt,
        haveStartedSelection = haveStartedSelection,
        promptSelected = promptSelected,
        onDeletePrompt = onDeletePrompt,
        defaultContinuation = null
    )
}
