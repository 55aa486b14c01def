/*
 * Emits a full-width column node for a modal bottom sheet. Its modifier chain applies
 * window-insets padding from `$sheetContent`, then an offset block remembered per peek-height
 * value, then a block tied to the sheet state. The column then holds an optional drag handle and
 * the content from `$scrimColor`. The calls follow the composer protocol: the node start and end
 * must pair, and each branch opens and closes its own replace group.
 */
package unnamed

import androidx.compose.material3.R

class BottomSheetContent(
    @JvmField val `$sheetContent`: (UiComposer, Int) -> WindowInsetValues,
    @JvmField val `$peekHeightPx`: AnimatedValue<Float, FloatVector1>,
    @JvmField val `$state`: ModalSheetState,
    @JvmField val `$dragHandle`: ComposableBlock?,
    @JvmField val `$scrimColor`: ComposableBlock,
    @JvmField val `$onDismissRequest`: () -> Unit,
    @JvmField val `$scope`: CoroutineScope2,
    @JvmField val `$hasBegunToSettle`: Boolean
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // The low bits of changed, together with the composer, decide whether this body runs; when
        // it doesn't, the else branch skips the whole group.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val fullWidth = SizeModifiers.fillMaxWidth(UiModifier.Empty, 1.0f)
            val padded = InsetsModifiers.windowInsetsPadding(fullWidth, `$sheetContent`.invoke(composer, 0))
            val peekHeight = `$peekHeightPx`
            val peekChanged = composer.changed(peekHeight)
            var offsetBlock = composer.rememberedValue()
            // The offset block is rebuilt only when the peek-height value changed or nothing is
            // remembered yet, so the same block is reused across recompositions otherwise.
            if (peekChanged || offsetBlock === UiComposer.Sentinels.EMPTY) {
                offsetBlock = SheetOffsetBlock(peekHeight)
                composer.updateRememberedValue(offsetBlock)
            }
            val state = `$state`
            // The order matters: insets padding comes first, then the offset block, then the state
            // block, and each wraps the one before it.
            val modifier = BlockModifiers.withBlock(
                BlockModifiers.withBlock(padded, offsetBlock as Function1<*, *>),
                SheetStateBlock(state, 0)
            )
            // Column node holding the optional drag handle and the sheet content.
            val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, UiAlignment.Values.START, composer, 0)
            val keyHash = composer.compoundKeyHash()
            val locals = composer.currentLocals()
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val factory = UiNodeOps.Setters.CONSTRUCTOR
            // The applier is checked before the node is created or reused.
            if (composer.applier() == null) {
                ComposeFailures.invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a node is built from the factory; on later passes the existing
            // node is reused, and the setters below update it.
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, UiNodeOps.Setters.SET_MEASURE_POLICY)
            NodeUpdater.set(composer, locals, UiNodeOps.Setters.SET_LOCALS)
            val setKeyHash = UiNodeOps.Setters.SET_KEY_HASH
            // The key hash is written only on insert or when the remembered value differs, which
            // avoids redundant node updates.
            if (composer.inserting() || composer.rememberedValue() != keyHash) {
                KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, materialized, UiNodeOps.Setters.SET_MODIFIER)
            val columnScope = ColumnScopeObject
            val dragHandle = `$dragHandle`
            if (dragHandle != null) {
                // The two branches use different group keys, so adding or removing the handle
                // changes the group structure instead of reusing the wrong slots.
                composer.startReplaceGroup(1352934765)
                val collapseText = ComposeStrings.resolve(composer, R.string.m3c_bottom_sheet_collapse_description)
                val dismissText = ComposeStrings.resolve(composer, R.string.m3c_bottom_sheet_dismiss_description)
                val expandText = ComposeStrings.resolve(composer, R.string.m3c_bottom_sheet_expand_description)
                // The strings are resolved in collapse, dismiss, expand order but passed to
                // DragHandleBlock as dismiss, expand, collapse.
                HandleContainer.render(
                    ComposableBlocks.rememberBlock(
                        2000500644,
                        DragHandleBlock(
                            state,
                            `$onDismissRequest`,
                            `$scope`,
                            `$hasBegunToSettle`,
                            dismissText,
                            expandText,
                            collapseText,
                            dragHandle
                        ),
                        composer
                    ),
                    composer,
                    54
                )
                composer.endReplaceGroup()
            } else {
                // An empty group keeps the slot layout the same when there is no drag handle.
                composer.startReplaceGroup(1356009965)
                composer.endReplaceGroup()
            }
            `$scrimColor`.invoke(columnScope, composer, 6)
            // This closes the node opened by startReusableNode.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
