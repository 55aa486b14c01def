/*
 * apply wraps a list in a ListObservable after NullChecks rejects null with "source is null".
 * invoke only casts and dereferences its argument.
 */
package unnamed;

import java.util.List;

public final class NonNullListMapper implements Callbacks.ConsumerCallback, EventAction {
    @Override
    public Object apply(Object list) {
        List source = (List) list;
        NullChecks.requireNonNull(source, "source is null");
        return new ListObservable<>(source);
    }

    @Override
    public void invoke(Object eventSource) {
        ((EventSource) eventSource).getClass();
    }
}
