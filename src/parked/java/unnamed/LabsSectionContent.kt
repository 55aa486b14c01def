/*
 * Renders four expandable pickers for AI creation, each showing the current choice from the shared
 * UI state and followed by a detail label. Selections go to handlers built from the view model
 * with an integer argument. Because remember is keyed on the view model, each handler is kept
 * across recompositions and rebuilt only when the view model changes. The design-model and
 * image-model pickers are disabled while mode is "progressive", which also adds a final label.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
private fun LabsSectionScope.LabsSectionContent(
    options: AiCreationOptions,
    callbacks: AiCreationViewModel,
    uiState: MutableState<AiCreationSettingsState>
) {
    ExpandableSettingsSection(
        sectionNameRes = "ai_creation_requested_mode",
        labelRes = "ai_creation_reference_mode",
        selected = uiState.value.referenceMode,
        options = options.referenceModes,
        resolver = AiCreationReferenceResolver,
        onSelected = remember(callbacks) { ReferenceModeSelectionHandler(callbacks, 0) }
    )

    SectionLabel(labelRes = "ai_creation_reference_detail")

    ExpandableSettingsSection(
        sectionNameRes = "ai_creation_mode",
        labelRes = "ai_creation_mode",
        selected = uiState.value.mode,
        options = options.modes,
        resolver = AiCreationModeResolver,
        onSelected = remember(callbacks) { MultiCaseLambda(callbacks, 0) }
    )

    SectionLabel(labelRes = "ai_creation_policy_detail")

    // Options pair every model with every reasoning effort, so 2 models and 3 efforts give 6
    // entries, and the selection is matched as a (model, effort) pair.
    ExpandableSettingsSection(
        sectionNameRes = "ai_creation_design_model",
        labelRes = "ai_creation_design_model",
        selected = uiState.value.model to uiState.value.reasoningEffort,
        options =
            options.models.flatMap { model ->
                options.reasoningEfforts.map { reasoning -> model to reasoning }
            },
        resolver = AiCreationDesignModelResolver,
        enabled = uiState.value.mode != "progressive",
        onSelected = remember(callbacks) { GridItemClickHandler(callbacks, 0) }
    )

    SectionLabel(labelRes = "ai_creation_design_detail")

    ExpandableSettingsSection(
        sectionNameRes = "ai_creation_image_model",
        labelRes = "ai_creation_image_model",
        selected = uiState.value.imageModel to uiState.value.imageQuality,
        options =
            options.imageModels.flatMap { model ->
                val qualities = options.imageQualityOptions[model].orEmpty()
                // A model with no entry in the quality map gets an empty list and so contributes
                // no options.
                qualities.map { quality -> model to quality }
            },
        resolver = AiCreationImageModelResolver,
        enabled = uiState.value.mode != "progressive",
        onSelected = remember(callbacks) { ImageModelSelectionHandler(callbacks, 1) }
    )
    SectionLabel(labelRes = "ai_creation_artwork_detail")

    // This reads the same state as the enabled flags above, so the label appears exactly when
    // those two pickers are disabled.
    if (uiState.value.mode == "progressive") {
        SectionLabel(labelRes = "ai_creation_progressive_detail")
    }
}
