/*
 * A ConstraintTracker that applies to work specs whose constraints have required set. It reports a
 * spec as constrained when the tracked Boolean is false, and not constrained when it is true.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NegatedWorkSpecMatcher extends ConstraintTracker {
    public NegatedWorkSpecMatcher(ConstraintSource source) {
        super(source);
    }

    @Override
    public final boolean hasConstraint(@NotNull WorkSpec workSpec) {
        return workSpec.constraints.required;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        return !((Boolean) obj).booleanValue();
    }
}
