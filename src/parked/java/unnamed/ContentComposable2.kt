/*
 * Renders one of two branches chosen by p1: a sized divider when it is true, otherwise a layout
 * whose content lambda is remembered and rebuilt only when onClick changes. Each branch gets its
 * own group key.
 */
package unnamed

class ContentComposable2(val size: Long, val onClick: LayoutSpec) :
    ComposableContent3<Boolean, GroupComposer, Int, Unit> {

    override fun render(p1: Boolean, p2: GroupComposer, changed: Int) {
        var changed = changed
        // If bits 1–2 of changed are clear, the caller gave no change information for p1, so the
        // composer is asked and 4 (changed) or 2 (same) is recorded.
        if (changed and 6 == 0) {
            changed = changed or if (p2.changedBoolean(p1)) 4 else 2
        }
        // The second argument is false only when changed masked with 0x13 equals 18, for example
        // when changed is 18 itself. The composer may then skip the body.
        if (p2.shouldExecute(changed and 1, changed and 0x13 != 18)) {
            if (p1) {
                p2.startGroup(-499784343)
                DividerLine(
                    ModifierMerger.sized(UiModifier.Companion, LayoutDefaults.padding),
                    size,
                    LayoutDefaults.thickness,
                    0L,
                    0,
                    0.0F,
                    p2,
                    390,
                    56,
                )
                p2.endGroup()
            } else {
                p2.startGroup(-499540745)
                val onClick = onClick
                val invalid = p2.changedInstance(onClick)
                var rem = p2.rememberedValue()
                // A new ContentLambda is stored when onClick is a different instance or nothing
                // has been remembered yet; otherwise the stored one is reused.
                if (invalid || rem === GroupComposer.EMPTY) {
                    rem = ContentLambda(onClick)
                    p2.updateRememberedValue(rem)
                }
                LayoutDefaults.Layout(rem as ContentBlock, size, p2, 0)
                p2.endGroup()
            }
        } else {
            p2.skipToGroupEnd()
        }
    }

}
