/*
 * Shows a modal bottom sheet announcing a feature and builds its content, using a composer that
 * records remembered values and UI nodes in groups. LooksWhatsNewBottomSheet keeps a coroutine
 * scope and a visible flag across recompositions. Only while that flag is true does it emit the
 * sheet, whose content block calls LooksWhatsNewBottomSheetContent. Both dismiss paths, the
 * sheet's own dismiss request and the content's close button, are built from the same scope, sheet
 * state, onDismiss and visible flag. Each function computes change flags for its two callbacks,
 * skips its body when neither changed, and registers a restarter holding its original arguments.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

fun LooksWhatsNewBottomSheet(
    onDismiss: Function0<Unit>,
    onContinueClick: Function0<Unit>,
    composer: UiComposer?,
    changed: Int
) {
    val group = composer!!.startRestartGroup(-348042072)
    // Each callback adds one flag: onDismiss gives 2 when unchanged or 4 when changed, and
    // onContinueClick gives 16 or 32. With changed = 0 and both unchanged, dirty = 18, and 18 and
    // 0x13 = 18, so the body may be skipped. A new onDismiss gives 20, and 20 and 0x13 = 16, so
    // the body runs.
    val dirty = (if (group.changedInstance(onDismiss)) 4 else 2) or changed or
        (if (group.changedInstance(onContinueClick)) 32 else 16)
    // Skip when no argument changed and the composer allows skipping.
    if ((dirty and 0x13) == 18 && group.isSkipping()) {
        group.skipToGroupEnd()
    } else {
        val sheetState = BottomSheets.rememberSheetState(6, 2, group)
        // The coroutine scope is created only on the first composition, when rememberedValue
        // returns Empty. It is then reused, so the dismiss actions always capture the same scope.
        var rememberedScope = group.rememberedValue()
        val empty = UiComposer.Empty
        if (rememberedScope === empty) {
            rememberedScope = CompositionScopes.create(EmptyCoroutineContext, group)
            group.updateRememberedValue(rememberedScope)
        }
        val scope = rememberedScope as TaskScope
        group.startReplaceGroup(-698921975)
        var rememberedVisible = group.rememberedValue()
        // The visible flag starts true and lives in a remembered MutableValue, so its value
        // survives recomposition; the same object is handed to both dismiss actions.
        if (rememberedVisible === empty) {
            rememberedVisible = StateFactory.mutable(true)
            group.updateRememberedValue(rememberedVisible)
        }
        val visible = rememberedVisible as MutableValue
        group.endGroup(false)
        // Once visible reads false, only the restart bookkeeping below runs, and the sheet is no
        // longer emitted.
        if (visible.value as Boolean) {
            val cornerRadius = 37f
            val shape = CornerShapes.topCorners(cornerRadius, cornerRadius)
            val containerColor = Color2.White.value
            group.startReplaceGroup(-698918218)
            // (dirty and 0xE) == 4 means the onDismiss instance changed. The cached dismiss action
            // captures onDismiss, the scope and the sheet state, so a change in any of them
            // rebuilds it.
            val invalid = ((dirty and 0xE) == 4) or (group.changedInstance(scope) or group.changed(sheetState))
            var rememberedDismiss = group.rememberedValue()
            if (invalid || rememberedDismiss === empty) {
                rememberedDismiss = DismissRequestAction(scope, sheetState, onDismiss, visible)
                group.updateRememberedValue(rememberedDismiss)
            }
            val onDismissRequest = rememberedDismiss as Function0<*>
            group.endGroup(false)
            BottomSheets.modalSheet(
                onDismissRequest, null, sheetState, 0.0f, false, shape, containerColor, 0L, 0.0f, 0L, null, null, null,
                ComposableLambdas.remember(1205603233, object : SheetContentBlock {
                    override fun render(receiver: Any?, innerComposer: Any?, innerChanged: Any?): Any? {
                        val sheetComposer = innerComposer as UiComposer
                        val flags = (innerChanged as Number).toInt()
                        // The content lambda skips under its own flags: a value of 16 with bit 0x1
                        // clear means nothing it reads has changed.
                        if ((flags and 0x11) == 16 && sheetComposer.isSkipping()) {
                            sheetComposer.skipToGroupEnd()
                        } else {
                            sheetComposer.startReplaceGroup(-1073551659)
                            val scopeChanged = sheetComposer.changedInstance(scope)
                            val stateChanged = scopeChanged or sheetComposer.changed(sheetState)
                            val anyChanged = stateChanged or sheetComposer.changed(onDismiss)
                            var rememberedClose = sheetComposer.rememberedValue()
                            // This lambda has no dirty bits for onDismiss, so it compares it with
                            // changed(); a change in scope, sheetState or onDismiss rebuilds
                            // CloseSheetAction.
                            if (anyChanged || rememberedClose === UiComposer.Empty) {
                                rememberedClose = CloseSheetAction(scope, sheetState, onDismiss, visible)
                                sheetComposer.updateRememberedValue(rememberedClose)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val onClose = rememberedClose as Function0<Unit>
                            sheetComposer.endReplaceGroup()
                            LooksWhatsNewBottomSheetContent(onClose, onContinueClick, sheetComposer, 0)
                        }
                        return Unit
                    }
                }, group),
                group, 1572864, 7066
            )
        }
    }
    // When endRestartGroup returns a scope, a SheetRestarter holding the original arguments and
    // changed flags is set as the block for re-running this function.
    val restartScope = group.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = SheetRestarter(onDismiss, onContinueClick, changed)
    }
}

fun LooksWhatsNewBottomSheetContent(
    onClose: Function0<Unit>,
    onContinueClick: Function0<Unit>,
    composer: UiComposer?,
    changed: Int
) {
    val group = composer!!.startRestartGroup(1555383753)
    // Uses the same flag scheme as the sheet: 2 or 4 for onClose, and 16 or 32 for
    // onContinueClick.
    val dirty = changed or (if (group.changedInstance(onClose)) 4 else 2) or
        (if (group.changedInstance(onContinueClick)) 32 else 16)
    if ((dirty and 0x13) == 18 && group.isSkipping()) {
        group.skipToGroupEnd()
    } else {
        val columnAlignment = Alignments.columnHorizontal
        val modifier = UiModifier
        val fullWidth = SizeModifiers.fillWidth(modifier, 1.0f)
        val verticalPadding = 20f
        // The column fills the width with symmetric padding of 16 and verticalPadding (20);
        // verticalPadding is reused for the gap below the icon.
        val padded = PaddingModifiers.symmetric(fullWidth, 16f, verticalPadding)
        val columnPolicy = ColumnLayout.policy(Arrangements.forColumn, columnAlignment, group, 48)
        val columnKeyHash = group.compoundKeyHash.hashCode()
        val columnLocals = group.currentLocalMap()
        val columnModifier = ModifierMaterializer.materialize(group, padded)
        val nodeFactory = UiNodes.factory
        group.startReusableNode()
        // A node is created only while inserting; on recomposition the existing node is reused and
        // its properties are set again.
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        val setPolicy = UiNodes.setPolicy
        NodeUpdater.set(group, columnPolicy, setPolicy)
        val setLocals = UiNodes.setLocals
        NodeUpdater.set(group, columnLocals, setLocals)
        val setKeyHash = UiNodes.setKeyHash
        // Unlike the policy, locals and modifier, the key hash goes through setIfChanged.
        NodeUpdater.setIfChanged(group, columnKeyHash, setKeyHash)
        val initialize = UiNodes.initialize
        NodeUpdater.apply(group, initialize)
        val setModifier = UiNodes.setModifier
        NodeUpdater.set(group, columnModifier, setModifier)

        // Header row with the close button pushed to the end.
        val rowAlignment = Alignments.rowVertical
        val rowWidth = SizeModifiers.fillWidth(modifier, 1.0f)
        val rowPolicy = RowLayout.policy(Arrangements.forRow, rowAlignment, group, 48)
        val rowKeyHash = group.compoundKeyHash.hashCode()
        val rowLocals = group.currentLocalMap()
        val rowModifier = ModifierMaterializer.materialize(group, rowWidth)
        group.startReusableNode()
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        NodeUpdater.set(group, rowPolicy, setPolicy)
        NodeUpdater.set(group, rowLocals, setLocals)
        NodeKeyHelper.applyKeyHash(rowKeyHash, group, setKeyHash, group, initialize)
        NodeUpdater.set(group, rowModifier, setModifier)
        if (!(1.0f > 0.0)) {
            ArgumentErrors.raise("invalid weight; must be greater than zero")
        }
        // A weight of 1.0 with fill set lets the spacer take all the width the close button leaves
        // over.
        Spacers.spacer(group, WeightModifier(1.0f, true))
        group.startReplaceGroup(840837374)
        // Only an onClose change (bits 0xE equal to 4) rebuilds the cached click wrapper.
        val closeChanged = (dirty and 0xE) == 4
        var rememberedClose = group.rememberedValue()
        if (closeChanged || rememberedClose === UiComposer.Empty) {
            rememberedClose = DismissClick(onClose, 0)
            group.updateRememberedValue(rememberedClose)
        }
        val onCloseClick = rememberedClose as Function0<*>
        group.endGroup(false)
        CloseButtons.button(null, onCloseClick, group, 0)
        // Closes the row node; the column node stays open until the end of the body.
        group.endGroup(true)

        IconViews.show(
            PainterResources.load(R2.drawable.ic_looks_ux_refresh, 6, group), null, null,
            Color2.Unspecified.value, group, 3128, 4
        )
        // Vertical spacing runs 20 below the icon, 8 between title and body, and 24 above the
        // button.
        Spacers.spacer(group, SizeModifiers.height(modifier, verticalPadding))
        val title = StringResources.load(group, R2.string.looks_bs_likers_title)
        val titleWeight = FontWeights.title
        val titleSize = TextSizes.sp(32)
        // The title uses 32 sp with the title font weight, while the body below uses 16 sp and no
        // explicit weight.
        TextViews.text(
            title, null, ColorResources.load(group, R2.color.marketplace_label_text), titleSize, titleWeight, 0L,
            TextAlignment(3), 0L, 0, false, 0, 0, null, group, 1597440, 0, 261034
        )
        Spacers.spacer(group, SizeModifiers.height(modifier, 8f))
        val body = StringResources.load(group, R2.string.looks_bs_likers_body)
        val bodySize = TextSizes.sp(16)
        TextViews.text(
            body, null, ColorResources.load(group, R2.color.marketplace_label_text), bodySize, null, 0L,
            TextAlignment(3), 0L, 0, false, 0, 0, null, group, 24576, 0, 261098
        )
        Spacers.spacer(group, SizeModifiers.height(modifier, 24f))
        val buttonWidth = SizeModifiers.fillWidth(modifier, 1.0f)
        val corner = PercentCornerSize(60)
        val buttonShape = RoundedShape(corner, corner, corner, corner)
        // Shifting dirty right by 3 moves onContinueClick's 16/32 flag into the 2/4 slot of the
        // button's first argument; for example, 32 becomes 4.
        Buttons.button(
            onContinueClick, buttonWidth, false, buttonShape,
            ButtonColorDefaults.colors(ColorResources.load(group, 2131099808), Color2.White.value, 0L, 0L, group, 12),
            null, null, null, ContinueButtonContent.label, group,
            ((dirty shr 3) and 0xE) or 0x30000030, 484
        )
        group.endGroup(true)
    }
    // As in the sheet, a SheetContentRestarter holds the original arguments for a restart.
    val restartScope = group.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = SheetContentRestarter(onClose, onContinueClick, changed)
    }
}
