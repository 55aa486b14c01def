/*
 * Draws a column of labeled rows that describe an AI creation job. When the job is null, or lacks
 * a mode, model, reasoning effort, image model or quality, it falls back to the current default
 * settings. Resolved reference mode, cost and template have no default and show a dash instead.
 * The photo-count row and the error text appear only when the job supplies them.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material.Text
import java.util.Locale

class AiCreationDetailsSection(
    private val details: AiCreationJob?,
    private val defaults: MutableState<AiCreationSettingsState>,
) {
    @Composable
public
    operator fun invoke(receiver: ColumnScope) {
        // The mode value becomes part of a resource key: a resolved mode of photo looks up
        // ai_creation_reference_photo. No job, or no resolved mode, shows a dash.
        LabeledValue(
            label = "ai_creation_resolved_mode",
            value = details?.resolvedReferenceMode
                ?.let {
                    CompatUtils.getLocalizedStringResource(
                        "ai_creation_reference_${it}",
                    )
                }
                ?: "—",
        )
        // Unlike the resolved mode, this row always looks up a resource. It uses the default mode
        // when the job or its mode is null.
        LabeledValue(
            label = "ai_creation_mode",
            value = CompatUtils.getLocalizedStringResource(
                "ai_creation_mode_${details?.mode ?: defaults.value.mode}",
            ),
        )
        // Each half falls back on its own, so a job with a model but no reasoning effort shows its
        // own model next to the default effort.
        LabeledValue(
            label = "ai_creation_design_model",
            value = "${details?.model ?: defaults.value.model} · ${details?.reasoningEffort ?: defaults.value.reasoningEffort}",
        )
        LabeledValue(
            label = "ai_creation_image_model",
            value = "${details?.imageModel ?: defaults.value.imageModel} · ${details?.imageQuality ?: defaults.value.imageQuality}",
        )
        // Shows four decimals in the default locale, so 0.0125 becomes $0.0125 USD. The decimal
        // separator follows that locale.
        LabeledValue(
            label = "ai_creation_cost",
            value = details?.estimatedCostUsd
                ?.let { String.format(Locale.getDefault(), "$%.4f USD", it.toDouble()) }
                ?: "—",
        )
        LabeledValue(
            label = "ai_creation_template",
            value = details?.templateTitle ?: "—",
        )
        // The row is shown only for more than one photo. A null count, zero or one hides it.
        details?.photoCount
            ?.takeIf { photoCount -> photoCount > 1 }
            ?.let { photoCount ->
                LabeledValue(
                    label = "ai_creation_photo_count",
                    value = photoCount.toString(),
                )
            }
        // Version and revision are passed as they are, and both are null when there is no job.
        LabeledValue(
            label = "ai_creation_technical_guidelines",
            value = formatGuidelines(
                details?.technicalGuidelinesVersion,
                details?.technicalGuidelinesRevision,
            ),
        )
        LabeledValue(
            label = "ai_creation_design_guidelines",
            value = formatGuidelines(
                details?.designGuidelinesVersion,
                details?.designGuidelinesRevision,
            ),
        )
        // An error message, if any, is shown last in small gray text.
        details?.error?.let {
            Text(
                text = it,
                fontSize = ConstantsUtils.textSize(13),
                color = Color2.Gray,
            )
        }
    }
}
