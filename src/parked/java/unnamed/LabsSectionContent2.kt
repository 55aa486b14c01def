/*
 * Composable content, written as a Function3 class, that shows four labeled values: the requested
 * reference mode, the current step, the elapsed seconds and the snapshot version. Values from the
 * running job win over the settings state.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import java.util.Locale
import kotlin.jvm.functions.Function3

class LabsSectionContent2(
    private val creationState: AiCreationJob?,
    private val referenceState: State<AiCreationSettingsState>,
    private val snapshotState: State<AiCreationSnapshot?>
) : Function3<LabsSectionScope, Composer, Int, Unit> {
    override fun invoke(
        receiver: LabsSectionScope,
        composer: Composer,
        changed: Int
    ) {
        // When those two bits of changed equal 16 and the composer allows skipping, the earlier
        // output is kept and nothing below runs.
        if (((changed and 0x11) == 16) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // The job's mode wins; the settings mode is used only when there is no job.
        val requestedMode = creationState?.referenceMode ?: referenceState.value.referenceMode
        LabeledValue(
            labelKey = "ai_creation_requested_mode",
            value = CompatUtils.getLocalizedStringResource("ai_creation_reference_$requestedMode", composer),
            composer = composer,
            changed = 6
        )

        // Uses progress.phase, then the stage's wire value, then "" when there is no job, which
        // maps to no step.
        val phase = creationState?.progress?.phase ?: creationState?.stage?.getWireValue().orEmpty()
        // Several phases share one key, and unknown phases give null. For example, "rendering"
        // gives "preview", which becomes "ai_creation_phase_preview".
        val stepKey = when (phase) {
            "preparing_photo", "reading_photo", "reading_reference_page",
            "inspecting_reference", "choosing_reference_image" -> "reference"
            "designing_layout", "choosing_template",
            "designing" -> "design"
            "matching_typography" -> "design"
            "composing", "rendering", "building_preview" -> "preview"
            "creating_hands" -> "hands"
            "checking_preview", "checking_reference" -> "review"
            "refining", "adjusting_design", "refining_details" -> "refine"
            "saving" -> "save"
            "preparing" -> "finish"
            "ready" -> "ready"
            "failed" -> "failed"
            "creating_artwork", "creating_album", "creating_assets" -> "artwork"
            "checking_motion", "reviewing" -> "review"
            "exporting_watch" -> "export"
            else -> null
        }
        val step = stepKey?.let { "ai_creation_phase_$it" } ?: "ai_creation_generating"

        LabeledValue(
            labelKey = "ai_creation_step",
            value = CompatUtils.getLocalizedStringResource(step, composer),
            composer = composer,
            changed = 6
        )
        // Shows whole seconds in the default locale: 12,600 ms shows as "13 s", and no job shows
        // "0 s".
        LabeledValue(
            labelKey = "ai_creation_time",
            value = "%.0f s".format(Locale.getDefault(), (creationState?.elapsedMs ?: 0L) / 1000.0),
            composer = composer,
            changed = 6
        )
        // Shows "—" when there is no snapshot or it has no version.
        LabeledValue(
            labelKey = "ai_creation_snapshot",
            value = snapshotState.value?.version?.toString() ?: "—",
            composer = composer,
            changed = 6
        )
    }
}
