/*
 * Modifier element carrying a painter and its drawing settings: create copies them into a fresh
 * PainterModifierNode, and update copies them onto an existing one. Update always invalidates
 * drawing, but it invalidates measurement only when the intrinsic-sizing flag differs or the
 * painter's intrinsic size changed while sizing to it. Equality and hashing cover every field,
 * including the fixed sizeToIntrinsics flag.
 */
package unnamed

internal class PainterElement(
  val painter: Painter,
  val alignment: MaterialTheme,
  val contentScale: TextStyles,
  val alpha: Float,
  val colorFilter: RenderEffect?
) : ModifierElementBase<PainterModifierNode>() {

  override fun create() = PainterModifierNode().also {
    it.painter = painter
    it.sizeToIntrinsics = sizeToIntrinsics
    it.alignment = alignment
    it.contentScale = contentScale
    it.alpha = alpha
    it.colorFilter = colorFilter
  }

  override fun update(node: PainterModifierNode) = node.run {
    /**
     * Measurement is invalidated when either of these changed:
     * 1) Whether the node sizes itself to the painter's intrinsic size.
     * 2) The intrinsic size of the [Painter], checked only when sizing to it.
     */
    val invalidateMeasure =
      if (sizeToIntrinsics != this@PainterElement.sizeToIntrinsics ||
        (this@PainterElement.sizeToIntrinsics && !Size2.same(painter.intrinsicSize, this@PainterElement.painter.intrinsicSize))
      ) {
        true
      } else false

    // The check above reads the node's old painter and flag, so it must run before these
    // assignments overwrite them.
    painter = this@PainterElement.painter
    sizeToIntrinsics = this@PainterElement.sizeToIntrinsics
    alignment = this@PainterElement.alignment
    contentScale = this@PainterElement.contentScale
    alpha = this@PainterElement.alpha
    colorFilter = this@PainterElement.colorFilter

    if (invalidateMeasure) {
      requireLayoutNode().invalidateMeasurements()
    }
    invalidateDraw()
  }

  /**
   * Fixed at true, so update invalidates measurement whenever the node's flag is false or the old
   * and new painters' intrinsic sizes differ.
   */
  val sizeToIntrinsics: Boolean = true

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PainterElement) return false

    if (painter != other.painter) return false
    if (sizeToIntrinsics != other.sizeToIntrinsics) return false
    if (alignment != other.alignment) return false
    if (contentScale != other.contentScale) return false
    // compareTo treats NaN as equal to NaN and 0f as different from -0f, which keeps equality
    // consistent with the Float hashCode used below.
    if (alpha.compareTo(other.alpha) != 0) return false
    if (colorFilter != other.colorFilter) return false

    return true
  }

  override fun hashCode(): Int {
    var result = painter.hashCode()
    result = 31 * result + sizeToIntrinsics.hashCode()
    result = 31 * result + alignment.hashCode()
    result = 31 * result + contentScale.hashCode()
    result = 31 * result + alpha.hashCode()
    // A null colorFilter contributes 0, so equal elements always hash alike.
    result = 31 * result + (colorFilter?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PainterElement(painter=$painter, " +
      "sizeToIntrinsics=$sizeToIntrinsics, " +
      "alignment=$alignment, " +
      "contentScale=$contentScale, " +
      "alpha=$alpha, " +
      "colorFilter=$colorFilter)"
  }
}
