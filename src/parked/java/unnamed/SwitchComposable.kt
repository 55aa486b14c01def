/*
 * Composable lambda that emits a single layout node with a box measure policy. It adds a
 * fixed-colour rectangular background when showBorder is set and then draws the colors content
 * from the switch flags. When a dialog is requested and not dismissed, it also adds a
 * corner-aligned dismiss button whose click handler is remembered across recompositions.
 */
package unnamed

/** Box holding the switch content and, while shown, a dismiss button. */
class SwitchComposable(
    private val showBorder: Boolean,
    private val colors: ComposableContent,
    private val checked: Boolean,
    private val pressed: Boolean,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val showDialog: Boolean,
    private val dismissed: Boolean,
    private val onDismiss: SelectionListener,
    private val dismissedState: MutableState<Boolean>,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the whole
        // body is skipped and the previous output is kept.
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier2.Companion
            val boxModifier = if (showBorder) {
                BackgroundModifiers.background(modifier, Colors.fromArgb(4293651435L), Shapes.rectangle)
            } else {
                modifier
            }
            val measurePolicy = BoxLayouts.measurePolicy(Alignments.Companion.boxDefault, false)
            val keyHash = composer.compoundKeyHash().hashCode()
            val localMap = composer.currentLocalMap()
            val materialized = ComposedModifiers.materialize(composer, boxModifier)
            val factory = UiNode.Companion.nodeFactory
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
            }
            // startReusableNode must be paired with the endNode at the end. A new node is created
            // only while inserting; otherwise the existing node is reused and updated by the
            // setters below.
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, UiNode.Companion.setMeasurePolicy)
            NodeUpdater.set(composer, localMap, UiNode.Companion.setLocalMap)
            NodeUpdater.setKeyHash(composer, keyHash, UiNode.Companion.setKeyHash)
            NodeUpdater.update(composer, UiNode.Companion.updateNode)
            NodeUpdater.set(composer, materialized, UiNode.Companion.setModifier)
            val boxScope = BoxScopeImpl.INSTANCE
            // The first flag is true only when checked and not pressed, so checked and pressed
            // together pass false.
            this.colors.invoke(checked && !pressed, enabled, selected, composer, 0)
            // This outer group opens and closes whether or not the button shows, which keeps the
            // group structure the same in both cases.
            composer.startReplaceGroup(671637265)
            if (this.showDialog && !this.dismissed) {
                composer.startReplaceGroup(671641542)
                val action = onDismiss
                val state = dismissedState
                // The handler is rebuilt when the listener instance or the state changes, or when
                // nothing is remembered yet. Otherwise the stored handler is reused.
                val invalid = composer.changedInstance(action) or composer.changed(state)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === Composer.Companion.empty) {
                    remembered = DismissHandler(0, action, state)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val onClick = remembered as () -> Unit
                // The inner group closes before the button call, so the button's composition falls
                // only inside the outer group.
                composer.endReplaceGroup()
                DismissButtons.dismissButton(
                    0,
                    composer,
                    Paddings.paddingDefault(
                        boxScope.align(modifier, Alignments.Companion.buttonCorner),
                        0.0f,
                        0.0f,
                        24,
                        16,
                        3
                    ),
                    onClick
                )
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
    }
}
