/*
 * Captures every argument for ComposeRunner.Content so that the call can be repeated with whatever
 * ComposeContext is supplied at invoke time.
 */
package unnamed

/**
 * Re-invokes [ComposeRunner.Content] with the captured arguments.
 */
class ComposableLambda2(
    val isVisible: Boolean,
    val density: Modifier2,
    val insets: InsetsSpec,
    val shape: ConstantProvider,
    val label: String,
    val modifier: ContentBlock,
    val flags: Int,
    val changed: Int,
) : (ComposeContext, Int) -> Unit {
    override fun invoke(child: ComposeContext, force: Int) {
        // The lowest bit of flags is set before ComposeFlags.update runs; changed is passed on
        // exactly as captured.
        val updatedFlags = ComposeFlags.update(flags or 1)
        ComposeRunner
            .Content(
                isVisible,
                density,
                insets,
                shape,
                label,
                modifier,
                child,
                updatedFlags,
                changed,
            )
    }
}
