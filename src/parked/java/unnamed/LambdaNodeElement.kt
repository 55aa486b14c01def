/*
 * Modifier element that keeps a binding node's state factory in step with a lambda, and recomputes
 * and signals state only when the lambda's identity changes.
 */
package unnamed

private class LambdaNodeElement<T>(
  inspectorInfo: InspectorInfo,
  val function: (T) -> IntrinsicSizeMeasurer
) : ModifierElementBase<ViewStateBinding<T>>() {

  override fun create() =
    ViewStateBinding<T>(SystemPropertyReader.defaults).also { it.stateFactory = function }

  override fun update(node: ViewStateBinding<T>) {
    // Identity is compared, matching equals below, so passing the same lambda instance again skips
    // all work.
    if (function !== node.stateFactory) {
      node.stateFactory = function

      // Recompute the state from the last input with the new function.
      val input = node.lastInput
      if (input != null) {
        val state = function(input)
        // onStateChanged fires only when the recomputed state differs by equals from the current
        // one, and a null lastInput skips recomputation entirely.
        if (state != node.currentState) {
          node.currentState = state
          node.onStateChanged()
        }
      }
    }
  }

  override fun hashCode(): Int = function.hashCode()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LambdaNodeElement<*>) return false

    return function === other.function
  }
}
