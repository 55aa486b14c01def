/*
 * Renders one text line for a list item: a string resource in a color resource, 18 sp, medium
 * weight, with the given vertical padding.
 */
package unnamed

internal class PaddedTextItem(
    val verticalPadding: Float,
) : ItemContent<ListItemScope, UiComposer, Int, Unit> {
    override fun render(
        scope: ListItemScope,
        Composer: UiComposer,
        changed: Int,
    ) {
        // Skips when bit 4 of changed is set, bit 0 is clear and the composer is skipping; e.g.
        // changed = 16 gives 16 and 17 = 16, a match.
        if ((changed and 0b10001) == 0b10000 && Composer.isSkipping()) {
                Composer.skipGroup()
        } else {
             // Only verticalPadding varies per instance; all other arguments are fixed.
             TextComposables.text(
                 StringLookup.get(Composer, 2131886440),
                 Spacing.padding(UiModifier.Empty.INSTANCE, 0.0f, verticalPadding, 0.0f, 8, 5),
                 ColorLookup.get(Composer, 2131099969),
                 TextUnits.sp(18),
                 TextWeight.Medium,
                 0L,
                 null,
                 0L,
                 0,
                 false,
                 0,
                 0,
                 null,
                 Composer,
                 1597440,
                 0,
                 262056,
             )
        }
    }
}
