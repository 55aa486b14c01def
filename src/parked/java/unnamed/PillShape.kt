/*
 * Produces a pill outline whose four corner radii each equal half the height.
 */
package unnamed

object PillShape: ResourceOpener {
   override fun open(size: Long, layoutDirection: ro1, density: Hk0): t12 {
      val halfHeight = SizeUtils.height(size) / 2.0f
      // The same float's bits fill both 32-bit halves, so the x and y radii are equal. For
      // example, a height of 40 gives 20 for both.
      val packedCornerRadius = ((halfHeight.toRawBits().toLong()) shl 32) or (halfHeight.toRawBits().toLong() and 4294967295L)
      val rect = CloseableUtils.rect(0L, size)
      val roundRect = Uv2(rect.left, rect.top, rect.right, rect.bottom, packedCornerRadius, packedCornerRadius, packedCornerRadius, packedCornerRadius)
      return t12.c(roundRect)
   }
}
