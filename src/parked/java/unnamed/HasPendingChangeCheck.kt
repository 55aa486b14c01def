/*
 * Reports true while the current and target states differ, while startTime is not Long.MIN_VALUE,
 * or while seeking is on.
 */
package unnamed

class HasPendingChangeCheck(val owner: StateOwner) : Function0<Boolean> {
    override fun invoke() = owner.run {
        currentState.value != transitionState.targetState.value || startTime.longValue() != Long.MIN_VALUE ||
            (seeking.value as Boolean)
    }
}
