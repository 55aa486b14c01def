/*
 * Renders a padded horizontal row holding either a small white circular progress indicator or a
 * white plus icon, then a 5-unit spacer and a 14sp medium white label. Only
 * ProcessingState.Preparing gives the spinner and "Preparing your Look..."; every other state
 * gives the icon and "Add Look". The row node is created or reused by hand, and its measure
 * policy, locals, key hash and modifier are written into it before the children are emitted.
 */
package unnamed

class AddLookButtonContent(private val state: ProcessingState) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the earlier
        // output is kept and the whole group is skipped.
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val verticalAlignment = LayoutAlignment.Defaults.centerVertically
            val horizontalArrangement = Arrangements.start
            val modifier = UiModifier.Empty
            val paddedModifier = PaddingModifiers.paddingSymmetric(modifier, 12.0f, 0.0f, 2)
            val measurePolicy = RowLayout.measurePolicy(horizontalArrangement, verticalAlignment, composer, 54)
            val keyHash = composer.currentKeyHash().hashCode()
            val localMap = composer.currentLocalMap()
            val materialized = ComposedModifiers.materialize(composer, paddedModifier)
            val nodeFactory = UiNode.Setters.nodeFactory
            // A missing applier is reported through invalidApplier and then stops composition with
            // a NullPointerException, so no node is emitted.
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // While inserting, a new row node comes from nodeFactory; on recomposition the
            // existing node is reused, and only the setters below update it.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, UiNode.Setters.measurePolicySetter)
            NodeUpdater.set(composer, localMap, UiNode.Setters.localMapSetter)
            NodeUpdater.setInt(composer, keyHash, UiNode.Setters.keyHashSetter)
            NodeUpdater.runUpdate(composer, UiNode.Setters.updateCallback)
            NodeUpdater.set(composer, materialized, UiNode.Setters.modifierSetter)
            val isProcessing = (state is ProcessingState.Preparing)
            if (isProcessing) {
                // Each branch has its own replace group key, so the spinner and icon slots stay
                // apart when state switches.
                composer.startReplaceGroup(-370650556)
                ProgressIndicators.circular(
                    PaddingModifiers.paddingSides(SizeModifiers.size(modifier, 24.0f), 0.0f, 0.0f, 4.0f, 0.0f, 11),
                    ColorValues.white,
                    0.0f,
                    0L,
                    0,
                    0.0f,
                    composer,
                    54,
                    60
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-370323754)
                // The vector is built once and kept in AddIconCache, so later compositions reuse
                // it.
                var addIcon = AddIconCache.icon
                if (addIcon == null) {
                    val builder = VectorImage.Builder("Filled.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidFill(ColorValues.black)
                    val path = PathNodeBuilder()
                    // The path traces a plus on the 24-unit grid: from (19,13) it goes to (13,13),
                    // (13,19), (11,19), (11,13), (5,13), (5,11), (11,11), (11,5), (13,5), (13,11)
                    // and (19,11), then closes, giving arms 2 units thick that span 5 to 19.
                    path.moveTo(19.0f, 13.0f)
                    path.horizontalLineToRelative(-6.0f)
                    path.verticalLineToRelative(6.0f)
                    path.horizontalLineToRelative(-2.0f)
                    path.verticalLineToRelative(-6.0f)
                    path.horizontalLineTo(5.0f)
                    path.verticalLineToRelative(-2.0f)
                    path.horizontalLineToRelative(6.0f)
                    path.verticalLineTo(5.0f)
                    path.horizontalLineToRelative(2.0f)
                    path.verticalLineToRelative(6.0f)
                    path.horizontalLineToRelative(6.0f)
                    path.verticalLineToRelative(2.0f)
                    path.close()
                    VectorImage.Builder.addPath(builder, path.nodes, fill)
                    addIcon = builder.build()
                    AddIconCache.icon = addIcon
                }
                IconViews.icon(
                    addIcon,
                    "Add Look",
                    SizeModifiers.size(modifier, 24.0f),
                    ColorValues.white,
                    composer,
                    3504,
                    0
                )
                composer.endReplaceGroup()
            }
            Spacers.spacer(composer, SizeModifiers.width(modifier, 5.0f))
            TextViews.text(
                if (isProcessing) "Preparing your Look..." else "Add Look",
                null,
                ColorValues.white,
                TextUnits.sp(14),
                FontWeightSpec.medium,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                1597824,
                0,
                262058
            )
            // Closes the row opened by startReusableNode and must follow every child.
            composer.endNode()
        }
    }
}
