/*
 * Composable body that renders StyledContent with its four captured values, or skips to the group
 * end.
 */
package unnamed

class ComposableInvokeLambda(
    @JvmField val enabled: Boolean,
    @JvmField val callback: InteractionCallback,
    @JvmField val style: TextStyleHolder,
    @JvmField val shape: ContentShape,
) : Function2<ComposerContext, Int, Unit> {
    override fun invoke(composer: ComposerContext, changed: Int) {
        // The body runs only when shouldExecute accepts bit 0 of changed and whether its low two
        // bits differ from 2.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            StyledContent.INSTANCE.render(enabled, callback, style, shape, composer, 114822144)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
