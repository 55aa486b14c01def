/*
 * Converts an event value through GameOrientationXToDouble; a non-Double result throws
 * ClassCastException.
 */
package unnamed

class DoubleConverter : EventAction {
  override fun apply(
    value: Any,
  ): Any {
    return GameOrientationXToDouble.INSTANCE(value) as Double
  }
}
