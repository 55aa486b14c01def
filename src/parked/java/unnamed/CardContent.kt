/*
 * Draws one card as composable content. A full-size box shows either an event media preview or the
 * item's image as its background. At the bottom a row holds the creator avatar, a like button, the
 * like count and an optional extra count, and a position indicator is centered on top. Each layout
 * node is opened with startReusableNode and then createNode or useNode, set up through
 * NodeUpdater, and must be closed by a matching endNode in reverse order. Replace groups bracket
 * each conditional branch, and the click callback is remembered in the composer.
 */
package unnamed

/**
 * Holds the event to show, the position state for the indicator and the callback that the like
 * button's click action is built from.
 */
class CardContent(
    @JvmField val item: EventPayload,
    @JvmField val position: PositionState,
    @JvmField val audioPlayerProvider: (EventPayload) -> Unit
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The three arguments must be a ColumnContentScope, a UiComposer and a Number, or the casts
     * throw ClassCastException.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as ColumnContentScope
        val composer = composerArg as UiComposer
        val changed = (changedArg as Number).toInt()
        // Skips the content when nothing it reads has changed.
        if ((changed and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val root = UiModifier.Root
            val boxPolicy = BoxLayouts.boxPolicy(Alignments.Presets.topStart, false)
            val keyHash = composer.compoundKeyHash().hashCode()
            val locals = composer.currentLocals()
            val boxModifier = ModifierMaterializer.materialize(composer, root)
            val nodeFactory = UiNode.Setters.nodeFactory
            // A missing applier is reported through ComposeErrors and then aborts with
            // NullPointerException before any node is started.
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // While inserting, a new node is built from nodeFactory; on recomposition the existing
            // node is reused instead.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNode.Setters.setMeasurePolicy
            NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
            val setLocals = UiNode.Setters.setLocals
            NodeUpdater.set(composer, locals, setLocals)
            val setKeyHash = UiNode.Setters.setKeyHash
            NodeUpdater.setIfChanged(composer, keyHash, setKeyHash)
            val applyOnReuse = UiNode.Setters.applyOnReuse
            NodeUpdater.applyDeferred(composer, applyOnReuse)
            val setModifier = UiNode.Setters.setModifier
            NodeUpdater.set(composer, boxModifier, setModifier)
            // Children below are placed through BoxContentScope, so their align calls position
            // them inside this box.
            val boxScope = BoxContentScope
            val item = this.item
            // Either a media preview or the item's image fills the box. Each branch has its own
            // replace group key, so switching between them replaces the content instead of reusing
            // it.
            if (item.showsPreview) {
                composer.startReplaceGroup(-1282442101)
                EventMediaView.show(item, SizeModifiers.fillMaxSize, null, composer, 48, 4)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1282251451)
                val image = item.image
                val imageScale = ScaleModes.Presets.imageScale
                val imageModifier = BackgroundModifiers.background(root, Palette.cardBackground, ShapeDefaults.rectangle)
                    .then(SizeModifiers.fillMaxSize)
                RemoteImage.show(image.url, null, imageModifier, imageScale, null, null, null, composer, 25008, 0, 2024)
                composer.endReplaceGroup()
            }
            // The info row is aligned to the box's bottom start, padded by 16 and stretched to the
            // full width.
            val rowModifier = SizeModifiers.fillMaxWidth(
                PaddingModifiers.padding(boxScope.align(root, Alignments.Presets.bottomStart), 16f),
                1.0f
            )
            val centerVertically = Alignments.Presets.centerVertically
            val start = Arrangements.start
            val rowPolicy = RowLayouts.rowPolicy(start, centerVertically, composer, 48)
            val rowKeyHash = composer.compoundKeyHash().hashCode()
            val rowLocals = composer.currentLocals()
            val rowNodeModifier = ModifierMaterializer.materialize(composer, rowModifier)
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, rowLocals, setLocals)
            LayoutHelpers.setKeyHashAndApply(rowKeyHash, composer, setKeyHash, composer, applyOnReuse)
            NodeUpdater.set(composer, rowNodeModifier, setModifier)
            val avatar = item.creator.avatar
            // A creator without an avatar passes a null url to RemoteImage, which still gets the
            // 32 by 32 circle-clipped modifier.
            val avatarUrl = avatar?.url
            val avatarScale = ScaleModes.Presets.avatarScale
            RemoteImage.show(
                avatarUrl, null, ClipModifiers.clip(SizeModifiers.size(root, 32f), CircleShapes.circle), avatarScale,
                null, null, null, composer, 24624, 0, 2024
            )
            val gap = 8f
            Spacers.space(composer, SizeModifiers.width(root, gap))
            val smallGap = 4f
            // The like button and counts sit in a nested row padded by 8 and 4, opened as a child
            // node inside the info row.
            val innerModifier = PaddingModifiers.paddingSymmetric(root, gap, smallGap)
            val innerPolicy = RowLayouts.rowPolicy(start, centerVertically, composer, 48)
            val innerKeyHash = composer.compoundKeyHash().hashCode()
            val innerLocals = composer.currentLocals()
            val innerNodeModifier = ModifierMaterializer.materialize(composer, innerModifier)
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, innerPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, innerLocals, setLocals)
            LayoutHelpers.setKeyHashAndApply(innerKeyHash, composer, setKeyHash, composer, applyOnReuse)
            NodeUpdater.set(composer, innerNodeModifier, setModifier)
            composer.startReplaceGroup(-965707049)
            val onClick = audioPlayerProvider
            // The two checks are joined with or, not ||, so both always run even when the first
            // one already reports a change.
            val invalid = composer.changed(onClick) or composer.changedInstance(item)
            var clickAction = composer.rememberedValue()
            // Reuses the remembered click action unless its inputs changed.
            if (invalid || clickAction === UiComposer.Defaults.EMPTY) {
                clickAction = CallbackInvoker(2, onClick, item)
                composer.updateRememberedValue(clickAction)
            }
            val function = clickAction as Function0<*>
            composer.endReplaceGroup()
            IconButtons.show(
                function, SizeModifiers.size(root, 24f), false, null, null,
                ComposableLambdas.remember(-2099303036, LikeIconContent(item), composer), composer, 1572912, 60
            )
            Spacers.space(composer, SizeModifiers.width(root, smallGap))
            // The like count is shown as its plain decimal string, for example 1200 as "1200".
            val likeText = item.likeCount.toString()
            val textColor = Palette.textColor
            val fontSize = TextUnits.sp(14)
            val weight = FontWeights.labelWeight
            Labels.show(
                likeText, null, textColor, fontSize, weight, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                1597824, 0, 262058
            )
            composer.startReplaceGroup(-965681637)
            val extraCount = item.extraCount
            // The extra icon and count appear only when extraCount is positive. At zero or below
            // nothing is drawn, but the replace group still opens and closes.
            if (extraCount > 0) {
                Spacers.space(composer, SizeModifiers.width(root, gap))
                IconViews.show(
                    Painters.fromResource(2131231284, composer, 6), null, SizeModifiers.size(root, 20f), textColor,
                    composer, 3512, 0
                )
                Spacers.space(composer, SizeModifiers.width(root, smallGap))
                Labels.show(
                    extraCount.toString(), null, textColor, TextUnits.sp(14), weight, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 1597824, 0, 262058
                )
            }
            composer.endReplaceGroup()
            // The first endNode closes the nested row and the second closes the info row, in the
            // reverse of the order they were started.
            composer.endNode()
            composer.endNode()
            // The position indicator is emitted after the row, sized 80 by 80 and centered in the
            // box. The final endNode then closes the box itself.
            val indicatorModifier = boxScope.align(SizeModifiers.size(root, 80f), Alignments.Presets.center)
            PositionIndicator.show(position, indicatorModifier, composer, 54)
            composer.endNode()
        }
        return Unit
    }
}
