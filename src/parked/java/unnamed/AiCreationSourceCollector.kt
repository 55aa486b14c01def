/*
 * Builds a render presentation for the current creation slot and publishes it to presentationState
 * when run as a suspending block. It first checks that it is enabled, that the view model still
 * holds a source identical to the one in selectedWatchfaceState, and that the renderer's
 * initialized state is the same instance as selectedRendererState. Any mismatch or null ends the
 * call without writing anything.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.ralvevan.facerrel.renderer.CacheKey
import com.ralvevan.facerrel.renderer.FaceRenderer
import com.ralvevan.facerrel.renderer.RendererState
import kotlinx.coroutines.CoroutineScope

class AiCreationSourceCollector(
    val enabled: Boolean,
    val renderer: AiCreationViewModel,
    val rendererState: FaceRenderer,
    val source: Any?,
    val valueState: MutableState<AiCreationSlotState?>,
    val selectedWatchfaceState: MutableState<AiCreationFlowState>,
    val selectedRendererState: MutableState<RendererState.Ready>,
    val presentationState: MutableState<FaceRenderEntry?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!enabled) return
        val value = valueState.value
        val selected = renderer.store.state.value.source ?: return
        // The selection and the renderer must still match the ones this presentation was requested for.
        if (selected !== selectedWatchfaceState.value.source) return
        val ready = rendererState.getInitializedRendererState() ?: return
        if (ready !== selectedRendererState.value) return
        val output = rendererState.output
        // A Ready slot needs a cached bitmap for its revision, and if the renderer has none the
        // call returns and leaves the previous presentation in place; Loading shows the progress
        // percent without a frame, and any other state, including null, shows neither.
        val presentation = when (value) {
            is AiCreationSlotState.Ready -> {
                val revision = value.revision
                val frame = rendererState.getBitmap(
                    ready,
                    CacheKey.RevisionKey(revision.revisionId, revision.assetKey, revision.survivorScenario, false)
                ) ?: return
                RendererSlotPresentation(output, frame, null, true)
            }
            is AiCreationSlotState.Loading -> RendererSlotPresentation(output, null, value.progress.percent, true)
            else -> RendererSlotPresentation(output, null, null, true)
        }
        // The entry pairs the selected source with the presentation and this collector's own
        // source.
        presentationState.value = FaceRenderEntry(selected, presentation, source)
    }
}
