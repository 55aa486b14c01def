/*
 * Resolves a job's preview path into a token, asks the renderer session for a ready preview and
 * publishes it to a shared state holder. run stops without marking anything unless the surface is
 * visible, a job exists and the session's current renderer is the same instance the caller
 * observed. Only after those checks does it mark the job LOADING and parse the path. A path that
 * fails the check marks the job UNAVAILABLE, and a loaded preview is written only if the view
 * model still holds the same job id and preview path.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralvevan.facerrel.renderer.FaceRendererCore
import com.ralvevan.facerrel.renderer.preview.ReadyPreview
import com.ralvevan.facerrel.renderer.session.RendererHandle
import com.ralvevan.facerrel.renderer.TokenKey
import java.net.URI
import kotlin.text.substringAfter

internal class AiCreationBindJob(
    private val visible: Boolean,
    private val job: AiCreationJob?,
    private val session: FaceRendererCore,
    private val viewModel: AiCreationViewModel,
    private val now: Long,
    private val rendererState: State<RendererHandle?>,
    private val previewState: MutableState<ReadyPreview?>,
) {
    suspend fun run() {
        if (!visible) return
        if (job == null) return
        val renderer = session.current() ?: return
        // This is an identity check, so a renderer replaced since the caller read its state ends
        // the run before any stage is marked.
        if (renderer !== rendererState.value) return
        viewModel.mark(job, CreationPreviewStage.LOADING)

        val rawPath = job.previewPath
        // Only a relative render path whose last part is a single clean segment yields a token.
        val parsed: TokenKey? = if (rawPath == null) null else {
            val uri = try {
                URI(rawPath)
            } catch (e: Exception) {
                null
            }
            if (uri != null &&
                !uri.isAbsolute &&
                uri.rawAuthority == null &&
                uri.rawQuery == null &&
                uri.rawFragment == null &&
                uri.rawPath?.startsWith("/labs/ai-creation/render/") == true
            ) {
                // This uses the decoded path, so for "/labs/ai-creation/render/abc" the token is
                // "abc", and an encoded slash becomes '/' and is rejected on the next line.
                val value = uri.path.substringAfter("/labs/ai-creation/render/")
                if (value.isNotEmpty() && value.none { it == '/' || it.isISOControl() }) TokenKey(value) else null
            } else null
        }

        if (parsed == null) {
            viewModel.mark(job, CreationPreviewStage.UNAVAILABLE)
            return
        }
        // A null preview ends the run with the stage left at LOADING.
        val loaded = session.preview(renderer, parsed) ?: return
        val current = viewModel.state.value.jobState.value
        // The session call can suspend, so this check stops a preview for an outdated job or path
        // from overwriting the holder.
        if (current?.jobId == job.jobId && current.previewPath == job.previewPath) {
            previewState.value = loaded
        }
    }
}
