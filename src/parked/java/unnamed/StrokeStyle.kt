/*
 * A stroke setting with value equality that passes its enabled flag and a producer of its fixed
 * color to Ak0.
 */
package unnamed

class StrokeStyle(val enabled: Boolean, val color: Long) : qj1 {
  override fun a(source: A92): Xj0 {
    // The producer returns the captured color on every call.
    val colorProducer = object : sU {
      override fun a(): Long = color
    }
    return Ak0(source, enabled, colorProducer)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StrokeStyle) return false
    return enabled == other.enabled && color == other.color
  }
  /**
   * Only enabled and color vary between instances, so equal instances get equal hashes.
   */
  override fun hashCode(): Int {
    var result: Int = enabled.hashCode()
    // a constant NaN term and an empty term come before the color
    result = 31 * result + Float.NaN.hashCode()
    result = 31 * result
    result = 31 * result + color.hashCode()
    return result
  }
}
