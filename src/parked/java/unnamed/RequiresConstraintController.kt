package unnamed

/**
 * [ConstraintController] for a tracked boolean state; work is constrained while the state
 * is false.
 */
class RequiresConstraintController(tracker: ConditionTracker) :
    ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: Item2): Boolean {
        return workSpec.constraints.requiresTrackedState
    }

    override fun isConstrained(value: Boolean): Boolean {
        // Work waits while the tracked value is false and may run once it is true.
        return !value
    }
}
