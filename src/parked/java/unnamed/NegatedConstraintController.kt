/*
 * Applies to work that requires network, counting a false tracker value as valid.
 */
package unnamed

class NegatedConstraintController(tracker: ConstraintTracker) :
  ConstraintController<Boolean>(
    tracker,
  ) {
  override fun matchesWorkSpec(workSpec: Item2): Boolean = workSpec.constraints.requiresNetwork

  override fun isValidValue(value: Boolean): Boolean = !value
}
