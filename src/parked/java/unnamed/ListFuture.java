/*
 * A lazy value whose result is the list given at construction, wrapped with a false flag; the
 * computation is only passed to the parent.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ListFuture extends LockStrategy.LazyValue<Object> {
    public final List d;

    public ListFuture(LockStrategy lockStrategy, Function0 computation, List list) {
        super(lockStrategy, computation);
        this.d = list;
        // The list is stored first. A null lock strategy or computation is reported by its
        // argument index, and then throw null raises NullPointerException.
        if (lockStrategy == null) {
            LockStrategy.LazyValue.reportNullArgument(0);
            throw null;
        }
        if (computation == null) {
            LockStrategy.LazyValue.reportNullArgument(1);
            throw null;
        }
    }

    @Override
    @NotNull
    public final LockStrategy.ValueResult<Object> createResult(boolean unused) {
        return new LockStrategy.ValueResult<>(this.d, false);
    }
}
