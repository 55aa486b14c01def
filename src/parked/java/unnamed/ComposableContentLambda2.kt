/*
 * Composable body that renders a list through DropdownMenuRenderer, building its CameraListContent
 * once and caching it in the composer's remembered slot. The cached content is rebuilt only when
 * state, enabled or one of the four callbacks changes, so recompositions with the same inputs
 * reuse the same content object.
 */
package unnamed

import androidx.camera.core.e
import kotlin.Unit

class ComposableContentLambda2(
    val state: ContentState,
    val enabled: Boolean,
    val onSelect: (e, SelectionDetails) -> Unit,
    val onError: (String) -> Unit,
    val onDismiss: () -> Unit,
    val onRetry: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer reports it may skip, the whole
        // body is skipped.
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val contentPadding = CommonUtils2.createPadding(0.0f, 12, 1)
            val arrangement = Arrangements.standard
            val alignment = Alignments.Defaults.horizontalAlignment
            composer.startReplaceGroup(-483899627)
            val invalid = composer.changedInstance(state) or composer.changedBoolean(enabled) or
                composer.changedValue(onSelect) or composer.changedValue(onError) or
                composer.changedValue(onDismiss) or composer.changedValue(onRetry)
            var content = composer.rememberedValue()
            // Composer.Empty means nothing was remembered yet, so the first composition always
            // builds content even when no input changed.
            if (invalid || content === Composer.Empty) {
                val listContent = CameraListContent(state, enabled, onSelect, onError, onDismiss, onRetry)
                composer.updateRememberedValue(listContent)
                content = listContent
            }
            // This must pair with the startReplaceGroup call above before render runs.
            composer.endReplaceGroup()
            DropdownMenuRenderer.render(
                null,
                null,
                contentPadding,
                arrangement,
                alignment,
                null,
                false,
                null,
                content as Function1<*, *>,
                composer,
                221568,
                459
            )
        }
    }
}
