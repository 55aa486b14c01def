/*
 * Adapts a two-argument content lambda to the three-argument ScopedContentFunction shape. It
 * ignores the transition and passes 0 as the content's change flags. The content is skipped only
 * when bit 4 of changed is set and bit 0 is clear; for example, changed = 16 skips and changed =
 * 17 runs.
 */
package unnamed

class ComposableLambdaAdapter(
    val content : (CompositionHandle, Int) -> Unit,
) : ScopedContentFunction<ViewTransition, CompositionHandle, Int, Unit> {
    
    override fun invoke(
        transition : ViewTransition,
        composer : CompositionHandle,
        changed : Int,
    ) : Unit {
        // Runs the content unless the composer may skip this group
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            content(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
