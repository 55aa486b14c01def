/*
 * Hosts a watchface renderer's view inside composition: it reads the renderer's current entry,
 * copies it with the pre-render flag applied, and passes view creation and binding to
 * EmbeddedView, with status reported through onStatus.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralvevan.facerrel.renderer.CacheKey
import com.ralvevan.facerrel.renderer.FaceRendererCore
import com.ralvevan.facerrel.renderer.RendererCallbacks

@Composable
fun RendererStatusContent(
    renderer: WatchfaceRenderer,
    preRender: Boolean,
    stagger: Boolean,
    orderIndex: Int,
    modifier: ComposeModifier,
    onStatus: (RendererCallbacks.Status) -> Unit,
) {
    val item = renderer.entry ?: return
    // Only revision-keyed entries are shown; a null entry or any other source kind emits nothing.
    val revision = item.source as? CacheKey.RevisionKey ?: return
    // Rebuilt only when the current entry or the pre-render flag changes.
    val entry = remember(item, preRender) {
        FaceRendererCore.Entry(
            item.identity,
            CacheKey.RevisionKey(
                revision.revision,
                revision.platform,
                revision.base64Data,
                preRender,
            )
        )
    }
    EmbeddedView(
        { context -> renderer.createView(context) },
        modifier,
        { view -> renderer.bind(view, entry, stagger, orderIndex, onStatus) },
    )
}
