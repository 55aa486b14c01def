/*
 * Decorates a Compose text field. It draws a box whose background and one-unit border both use the
 * given shape, padded by 16 horizontally. It shows a placeholder string while the text is empty
 * and then places the inner text field in the same box. The border color resource depends only on
 * whether hint is null. The node calls from startReusableNode to endNode follow the runtime's
 * protocol and must stay paired and in this order.
 */
package unnamed

/**
 * scope serves as the shape for both background and border.
 */
class TextFieldDecorator(
    @JvmField val scope: Shape,
    @JvmField val hint: String?,
    @JvmField val textState: InputState.Text,
) : ((Composer, Int) -> Unit, Composer, Int) -> Unit {
    override fun invoke(innerTextField: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
        // Record in the change mask whether the inner text field changed since the last composition
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(innerTextField)) 4 else 2) else changed
        // Skipping requires the masked bits to equal 18. For example, dirty 2 and 0x13 gives 2, so
        // the body runs again even if the composer could skip.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val contentAlignment = Alignments.centerStart
            val fill = SizeModifiers.fillModifier
            val background = Palette.transparent
            val shape = scope
            val modifier = CommonUtils2.paddingSymmetric(
                BorderModifiers.border(
                    BackgroundModifiers.background(fill, background, shape),
                    1,
                    ResourceColors.resolveColor(composer, if (hint == null) 2131099800 else 2131099789),
                    shape,
                ),
                16,
                0.0f,
                2,
            )
            val measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(contentAlignment, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifiers.materializeModifier(composer, modifier)
            val constructor = ComposeUiNode.Companion.constructor
            // Emit the box layout node that hosts the placeholder and the inner text field
            if (composer.applier == null) {
                Composables.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting, and otherwise the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.setMeasurePolicy)
            NodeUpdater.set(composer, localMap, ComposeUiNode.Companion.setResolvedCompositionLocals)
            NodeUpdater.setCompositeKeyHash(composer, compositeKeyHash, ComposeUiNode.Companion.setCompositeKeyHash)
            NodeUpdater.reconcile(composer, ComposeUiNode.Companion.applyOnDeferredReuse)
            NodeUpdater.set(composer, materialized, ComposeUiNode.Companion.setModifier)
            // The placeholder sits in its own replace group because it is emitted only while the
            // text is empty.
            composer.startReplaceGroup(-403715172)
            if (this.textState.text.length == 0) {
                val placeholder = StringResources.stringResource(composer, R.string.imagine_hint)
                val fontSize = TextUnits.sp(14)
                val lineHeight = TextUnits.sp(20)
                TextComposables.text(
                    placeholder, null,
                    ResourceColors.resolveColor(composer, R.color.hintColor),
                    fontSize, null, 0L, null, null, lineHeight, 0, false, 0, 0, null, null, composer,
                    24576, 48, 260074)
            }
            composer.endReplaceGroup()
            // Only the 0xe bits of dirty are forwarded, which carry the inner field's own change
            // state.
            innerTextField.invoke(composer, dirty and 0xe)
            composer.endNode()
        }
    }
}
