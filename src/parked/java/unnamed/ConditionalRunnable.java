/*
 * Runs the stored action only when the counter's current value reads zero at invocation time, and
 * returns Unit either way.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalRunnable implements Function0 {
    public final Counter counter;
    public final Action action;

    public ConditionalRunnable(final Counter counter, final Action action) {
        this.counter = counter;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        if (counter.value.get() == 0) {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
