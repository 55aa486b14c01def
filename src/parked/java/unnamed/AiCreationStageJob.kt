/*
 * Maps the preview view's status to a creation stage and records it on the view model. It reports
 * only while the visible state is true, the lifecycle is at least RESUMED and the session still
 * considers this renderer current. Otherwise it returns without marking anything.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralvevan.facerrel.renderer.FaceRendererCore
import com.ralvevan.facerrel.renderer.session.RendererHandle
import com.ralvevan.facerrel.renderer.view.ViewStatus

internal class AiCreationStageJob(
    private val lifecycle: androidx.lifecycle.Lifecycle,
    private val session: FaceRendererCore,
    private val renderer: RendererHandle,
    private val now: Long,
    private val viewModel: AiCreationViewModel,
    private val job: AiCreationJob,
    private val visible: State<Boolean>,
    private val status: MutableState<ViewStatus>,
) {
    suspend fun run() {
        if (!visible.value || !lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) return
        if (!session.isCurrent(renderer)) return
        // This covers the three view statuses, and each maps to the stage of the same name.
        val stage = when (status.value) {
            ViewStatus.LOADING -> CreationPreviewStage.LOADING
            ViewStatus.READY -> CreationPreviewStage.READY
            ViewStatus.UNAVAILABLE -> CreationPreviewStage.UNAVAILABLE
        }
        viewModel.mark(job, stage)
    }
}
