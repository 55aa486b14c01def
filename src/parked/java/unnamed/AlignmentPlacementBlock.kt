/*
 * Places three measured boxes in one row of the given height. The first box sits at the left edge
 * and the third is flush with the right edge of the maximum width, both centred vertically. The
 * second box is aligned by the spec and then pushed clear of both neighbours.
 */
package unnamed

class AlignmentPlacementBlock : Function1<Placeable.PlacementScope, Unit> {
  val firstBox: Placeable

  val height: Int

  val secondBox: Placeable

  val thirdBox: Placeable

  val maxSize: Long

  val alignment: LayoutScope

  val spec: AlignmentSpec

  constructor(
    firstBox: Placeable,
    height: Int,
    secondBox: Placeable,
    thirdBox: Placeable,
    maxSize: Long,
    alignment: LayoutScope,
    spec: AlignmentSpec,
    changed: Int,
    defaults: Int,
  ) {
    this.firstBox = firstBox
    this.height = height
    this.secondBox = secondBox
    this.thirdBox = thirdBox
    this.maxSize = maxSize
    this.alignment = alignment
    this.spec = spec
  }

  override fun invoke(scope: Placeable.PlacementScope) {
    val leftY = (height - firstBox.height) / 2
    scope.place(firstBox, 0, leftY)

    val cornerSpacing = MinSpacing
    // The middle box must start at least this far in: the larger of the first box's width and the
    // minimum spacing in pixels.
    val paddV = Math.max(alignment.roundToPx(cornerSpacing), firstBox.width)

    val midW = secondBox.width
    val rightW = thirdBox.width

    val hMode = spec.horizontal
    val vMode = spec.vertical

    val availableW = Constraints.maxWidth(maxSize)

    // Keeps the middle box clear of the left box and of the right box.
    val x = hMode.align(midW, availableW, LayoutDirection.Ltr).let { start ->
      when {
        // The left limit is checked first, so when the middle box would overlap both neighbours it
        // is placed against the left limit.
        start < paddV -> start + (paddV - start)
        // Example: width 300, right box 40, middle box 100 and an aligned start of 180 end at 280,
        // past 260, so x becomes 160.
        start + midW > availableW - rightW -> start + (availableW - rightW - (start + midW))
        else -> start
      }
    }

    val y = when (vMode) {
      VerticalPosition.Center -> (height - secondBox.height) / 2
      VerticalPosition.Bottom -> height - secondBox.height
      else -> 0
    }

    scope.place(secondBox, x, y)
    scope.place(thirdBox, availableW - rightW, (height - thirdBox.height) / 2)
  }
}
