/*
 * Composable body that renders content, style and overlay with a six-colour set built from color
 * and black.
 */
package unnamed

class ThemedContentLambda2(val color: Long, val content: Function2<Composer, Int, Unit>, val style: ContentStyle, val overlayContent: Function3<ContentScope, Composer, Int, Unit>) :
  Function2<Composer, Int, Unit>
{
  override fun invoke(composer: Composer, i: Int)
  {
    // Nothing changed and the composer may skip this group
    if ((i and 3) == 2 && composer.skipping)
    {
      // With i = 6, i and 3 is 2, so the group is skipped whenever the composer is skipping. With
      // i = 3, it always renders.
      composer.skipToGroupEnd()
    }
    else
    {
      val selectedColor = Color2.Black

      // The first two slots take color and the remaining four take black.
      val colorSelection = ColorSixTuple(
        color,
        color,
        selectedColor,
        selectedColor,
        selectedColor,
        selectedColor,
      )

      ActionRunner.render(content, style, overlayContent, 0.0f, null, colorSelection, composer, 0)
    }
  }
}
