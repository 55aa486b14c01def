/*
 * Shows the live preview for the view model's current job. It collects the view model and renderer
 * state and keeps a preview holder that is recreated, as null, whenever the view model, renderer,
 * job id, preview path or visibility changes. A matching effect runs AiCreationBindJob to fill
 * that holder. Once a preview, a job and a renderer handle all exist, it creates a preview view
 * through the session and binds it on each update. The view statuses that come back feed a state
 * that AiCreationStageJob reports to the view model.
 */
package unnamed

import android.os.SystemClock
import com.ralvevan.facerrel.renderer.FaceRendererCore
import com.ralvevan.facerrel.renderer.preview.ReadyPreview
import com.ralvevan.facerrel.renderer.view.ViewStatus
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun AiCreationLiveSurface(
    viewModel: AiCreationViewModel,
    visible: Boolean,
    session: FaceRendererCore,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.state.collectAsState()
    val rendererState = session.state.collectAsState()
    val job = state.jobState.value
    val previewPath = job?.previewPath
    val lifecycleOwner = LocalLifecycleOwner.current
    // Reset only when the job id or preview path changes, so a change in visibility keeps the same
    // start time.
    val startedAt = remember(job?.jobId, previewPath) { SystemClock.elapsedRealtime() }
    val lifecycle = lifecycleOwner.lifecycle
    // This one remembered state is overwritten on every recomposition, so code that holds it, such
    // as AiCreationStageJob and the view update, reads the latest visibility.
    val isVisible = remember { mutableStateOf(visible) }
    isVisible.value = visible
    val renderer = rendererState.value
    // The keys match the effect below, so each restart of the bind job begins with an empty holder
    // and a preview for an old key is never shown.
    val previewStateHolder = remember(viewModel, renderer, job?.jobId, job?.previewPath, visible) { mutableStateOf<ReadyPreview?>(null) }

    LaunchedEffect(viewModel, renderer, job?.jobId, job?.previewPath, visible) {
        AiCreationBindJob(visible, job, session, viewModel, startedAt, rendererState, previewStateHolder).run()
    }

    // Nothing is composed until the bind job publishes a preview.
    val preview = previewStateHolder.value ?: return
    if (job == null) return
    val handle = rendererState.value ?: return

    // A new preview gets its own status state and view.
    key(preview) {
        val previewStatus = remember { mutableStateOf(ViewStatus.LOADING) }
        // Relaunches on each status reported by bindPreview or on a change in visibility, so the
        // view model sees every status change while the surface is shown.
        LaunchedEffect(previewStatus.value, visible) {
            AiCreationStageJob(lifecycle, session, handle, startedAt, viewModel, job, isVisible, previewStatus).run()
        }
        AndroidView(
            factory = { context -> session.createPreviewView(context) },
            modifier = modifier,
            onRelease = { },
            update = { view ->
                session.bindPreview(view, handle, preview, lifecycle, job, visible && isVisible.value) { status ->
                    previewStatus.value = status
                }
            },
        )
    }
}
