/*
 * Acts as a read observer during a derived state calculation: it fails on any read of the derived
 * state itself and records each Reducer it sees in the shared observations table. The recorded
 * value is the holder's current value minus the snapshotId captured at construction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Records the state objects read during a derived state calculation and rejects reads of the derived state itself. */
public final class DerivedStateObserver implements Function1 {
    public final Ql0 derivedState;

    public final MutableIntHolder holder;

    public final ObjectIntHashTable observations;

    public final int snapshotId;

    public DerivedStateObserver(Ql0 derivedState, MutableIntHolder holder, ObjectIntHashTable observations, int snapshotId) {
        this.derivedState = derivedState;
        this.holder = holder;
        this.observations = observations;
        this.snapshotId = snapshotId;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2 = obj;
        // This is a reference comparison, so only the exact derived state object triggers the
        // failure.
        if (obj2 == this.derivedState) {
            throw new IllegalStateException("A derived state calculation cannot read itself");
        }
        if (obj2 instanceof Reducer) {
            // Keeps the smaller of the new offset and any offset already stored for this object.
            // For example, a stored 1 and a new 3 keep 1, and a first read compares against
            // Integer.MAX_VALUE, so the new offset wins.
            int value = this.holder.value - this.snapshotId;
            ObjectIntHashTable objectIntHashTable = this.observations;
            int index = objectIntHashTable.findIndex(obj2);
            objectIntHashTable.insert(Math.min(value, index >= 0 ? objectIntHashTable.values[index] : Integer.MAX_VALUE), obj2);
        }
        // Function1 must return a value, and Unit stands for none.
        return Unit.INSTANCE;
    }
}
