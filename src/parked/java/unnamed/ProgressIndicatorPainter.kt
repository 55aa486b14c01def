/*
 * Creates a circular ShapePainter bound to target. target must be set beforehand, because reading
 * an unset lateinit throws.
 */
package unnamed

class ProgressIndicatorPainter : LayoutModifier() {
  lateinit var target: SizeDimension

  override fun createPainter(): DependencyRegistry {
    val t = target
    return ShapePainter(IndicatorStyle.CIRCLE, 1f).apply {
      this.target = null
      synchronized(this) {
        this.target = t
        t?.invalidate()
      }
    }
  }
}
