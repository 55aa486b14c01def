/*
 * Draws an icon button whose click action is a remembered wrapper around onClick, and skips all
 * the work when the composer reports that nothing changed.
 */
package unnamed

import androidx.compose.runtime.Composer

internal class ClickableComposable(
    private val onClick: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping; in that case the group is skipped at the else branch.
        if (changed and 3 != 2 || !composer.skipping) {
            composer.startReplaceGroup(-1808877969)
            val onClickChanged = composer.changedInstance(onClick)
            var remembered = composer.rememberedValue()
            // The wrapper is rebuilt only when a different onClick instance arrives or nothing was
            // remembered yet, so later recompositions reuse it.
            if (onClickChanged || remembered === Composer.Empty) {
                remembered = SwitchedFunction0(onClick, 8)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val rememberedOnClick = remembered as () -> Unit
            composer.endReplaceGroup()
            ComposeHelper.iconButton(
                rememberedOnClick,
                null,
                false,
                null,
                null,
                y20.b_4,
                composer,
                1572864, 62
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
