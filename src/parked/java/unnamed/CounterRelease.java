/*
 * Release action for a StateCounter slot. Invoking it first notifies the listener, then updates
 * the owner's shared atomic state. A compare-and-set retry loop ensures concurrent changes to that
 * state are not lost.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CounterRelease implements Function0 {
    public final StateCounter.Listener listener;
    public final StateCounter owner;
    public final Slot slot;

    public CounterRelease(StateCounter.Listener listener, StateCounter owner, Slot slot) {
        this.listener = listener;
        this.owner = owner;
        this.slot = slot;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.listener.onRelease();
        AtomicInteger state = this.owner.state;
        int id = this.slot.id;
        int current;
        // Decrements the count only while bits 27..30 of the state still hold this slot's id.
        do {
            current = state.get();
        } while (!state.compareAndSet(current, (current >>> 27 & 0xf) == id ? current - 1 : current));
        return Unit.INSTANCE;
    }
}
