/*
 * Draws row content: 18 sp text between two spacers of equal weight. The text is one string
 * resource when leftValue equals rightValue and another otherwise.
 */
package unnamed

public class ContinueButtonContent(
    @JvmField public val leftValue: Int,
    @JvmField public val rightValue: Int,
) : Function3<ParentMarker, Composer, Int, Unit> {
    public override operator fun invoke(rowScope: ParentMarker, composer: Composer, changed: Int) {
        // When changed carries no state for rowScope (changed and 6 is 0), it is filled in from
        // composer.changed: 4 if rowScope differs, 2 if it is the same.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(rowScope)) 4 else 2) else changed
        // Skips only when, of the bits in 0x13, exactly 2 and 16 are set and the composer allows
        // skipping; e.g. changed 16 with an unchanged rowScope gives 18 and skips, while a changed
        // rowScope gives 20, masks to 16 and redraws.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier2.Companion
            // Weight 1 on both spacers splits the free width evenly, which centres the text.
            SpacerHelper.spacer(composer, rowScope.weight(modifier, 1.0f))
            TextComposable.text(
                if (this.leftValue == this.rightValue) {
                    ImmutableMapFactory.resolveString(composer, -209831255, 2131886997, composer)
                } else {
                    ImmutableMapFactory.resolveString(composer, -209702760, 2131886721, composer)
                },
                null,
                Color2.Transparent,
                TextUnits.sp(18),
                FontFamilyRef.DEFAULT,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                1597824,
                0,
                262058,
            )
            SpacerHelper.spacer(composer, rowScope.weight(modifier, 1.0f))
        }
    }
}
