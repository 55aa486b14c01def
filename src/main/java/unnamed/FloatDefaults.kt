/*
 * Holds one shared constant, a zero of type Float.
 */
package unnamed

object FloatDefaults {
  val ZERO = 0f
}
