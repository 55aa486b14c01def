/*
 * Composable lambda that emits a row layout node, then conditionally renders the chip and the
 * rating icon. Each optional child sits inside its own replace group so it keeps a stable group
 * identity.
 */
package unnamed

/** Lays out a row with an optional tag chip followed by a clickable icon picked from the rating average. */
class RatingIconContent(
    val text: String?,
    val painter: TagChipStyle?,
    val score: RatingModel.Loaded,
    val modifier: TagChipState,
    val onIconClick: () -> Unit
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the whole
        // body is skipped and the group jumps to its end.
        if ((changed and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val spacing = Arrangements.spacedBy(8)
            val emptyModifier = UiModifier.Empty.INSTANCE
            // Children are spaced 8 apart and centered vertically.
            val measurePolicy = RowLayout.measurePolicy(spacing, Alignments.Defaults.centerVertically, composer, 6)
            val keyHash = composer.getCompoundKeyHash().hashCode()
            val locals = composer.getCurrentLocals()
            val materialized = ModifierMaterializer.materialize(composer, emptyModifier)
            val factory = UiNode.Setters.factory
            if (composer.getApplier() == null) {
                ComposeInvariants.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; otherwise the existing node is reused.
            // The NodeUpdater calls below then refresh its measure policy, locals, key hash and
            // modifier.
            if (composer.getInserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.update(composer, measurePolicy, UiNode.Setters.setMeasurePolicy)
            NodeUpdater.update(composer, locals, UiNode.Setters.setLocals)
            NodeUpdater.updateInt(composer, keyHash, UiNode.Setters.setKeyHash)
            NodeUpdater.init(composer, UiNode.Setters.onInit)
            NodeUpdater.update(composer, materialized, UiNode.Setters.setModifier)
            composer.startReplaceGroup(915217608)
            // The chip needs both a non-null text and a non-null style; text only gates rendering
            // and is not passed to render.
            if (text != null) {
                val chipStyle = painter
                if (chipStyle != null) {
                    TagChip.render(modifier, chipStyle, composer, 0)
                }
            }
            composer.endReplaceGroup()
            val ratingAverage = score.average.value()
            composer.startReplaceGroup(915233430)
            // With no average, nothing is drawn in this group.
            if (ratingAverage != null) {
                val ratingAverageValue = ratingAverage.toDouble()
                // Strict thresholds pick the icon. For example, 0.6 selects the first id, exactly
                // 0.5 falls to the second, 0.2 to the third, and 0.15 or less, including zero or
                // negatives, to the last.
                val iconResId = when {
                    ratingAverageValue > 0.5 -> 2131231549
                    ratingAverageValue > 0.25 -> 2131231552
                    ratingAverageValue > 0.15 -> 2131231551
                    else -> 2131231553
                }
                val painterResource = DrawableResources.load(iconResId, composer, 0)
                // The icon is sized 36, clipped with the default shape, and calls onIconClick when
                // clicked.
                val modifierSized = Sizes.size(
                    emptyModifier,
                    36
                )
                val modifierTinted = Clips.clip(modifierSized, ClipShapes.DEFAULT)
                val modifierClickable = Clickables.clickable(modifierTinted, onIconClick)
                IconImage.draw(
                    painterResource,
                    null,
                    modifierClickable,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    56,
                    120
                )
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
    }
}
