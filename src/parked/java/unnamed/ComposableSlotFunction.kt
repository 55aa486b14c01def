/*
 * Composable lambda that renders one slot item from content, a composer and change flags, either
 * handing its captured title, state, colors, shape, slot contents, style and a new
 * trailing-content lambda to SlotItemRenderer.shared or skipping the group.
 */
package unnamed

class ComposableSlotFunction(
    val title: String,
    val enabled: Boolean,
    val selected: Boolean,
    val colors: SlotColors,
    val shape: ExtraData,
    val leadingContent: O10,
    val trailingContent: O10,
    val textStyle: SlotTextStyle,
    val interactionSource: ResourceOpener,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(content: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val function = content as Function2<*, *, *>
        val composer = composerArg as ComposerHandle
        var flags = (changedArg as Number).toInt()
        // With both bits of mask 6 unset, the content's change state is unknown, so the composer
        // is asked: changed adds 4, unchanged adds 2.
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(function)) 4 else 2)
        }
        // Mask 0x13 keeps bits 0, 1 and 4, and only the value 18 passes false: flags 18 passes
        // false, while flags 2 passes true.
        if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            SlotItemRenderer.shared.render(
                this.title,
                function,
                this.enabled,
                this.selected,
                this.colors,
                this.shape,
                this.leadingContent,
                this.trailingContent,
                this.textStyle,
                null,
                ComposableLambdaFactory.create(-656940872, TrailingSlotContent(this.enabled, this.shape, this.textStyle, this.interactionSource), composer),
                composer,
                (flags shl 3) and 0x70
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
