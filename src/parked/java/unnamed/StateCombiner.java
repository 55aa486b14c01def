/*
 * Combines up to four filters read from the key's ValueStore and sets the pipeline's result to its
 * source applied to a SelectionMergeFunction. That function holds a fresh ConsumeFlag, the key and
 * the combined filter. The first filter is always read; the second, third and fourth only when
 * flag bits 1, 2 and 4 are set, with current() called again each time.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateCombiner implements Function1 {
    public final ObservableHost $owner;
    public final TargetHolder $target;
    public final KeyHolder.Key $value;

    public StateCombiner(ObservableHost observableHost, KeyHolder.Key key, TargetHolder targetHolder) {
        this.$owner = observableHost;
        this.$value = key;
        this.$target = targetHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        Pipeline pipeline = (Pipeline) obj;
        KeyHolder.Key key = this.$value;
        Object store = key.store;
        ValueSnapshot valueSnapshot = ((ValueStore) store).current();
        Filter fourthFilter = null;
        Filter firstFilter = valueSnapshot != null ? valueSnapshot.first : null;
        Flags flags = this.$target.flags;
        ValueSnapshot secondSnapshot;
        Filter secondFilter;
        if ((flags.getBits() & 1) != 0 && (secondSnapshot = ((ValueStore) store).current()) != null) {
            secondFilter = secondSnapshot.second;
        } else {
            secondFilter = null;
        }
        // Throws NullPointerException here when the owner is null, before the pipeline is touched.
        this.$owner.getClass();
        // Each step intersects only while the running filter is non-null; a null running filter
        // lets the next one through unchanged. So with only bit 4 set and no first filter, the
        // result is just the fourth filter.
        if (firstFilter != null) {
            secondFilter = firstFilter.intersect(secondFilter);
        }
        ValueSnapshot thirdSnapshot;
        Filter thirdFilter;
        if ((flags.getBits() & 2) != 0 && (thirdSnapshot = ((ValueStore) store).current()) != null) {
            thirdFilter = thirdSnapshot.third;
        } else {
            thirdFilter = null;
        }
        if (secondFilter != null) {
            thirdFilter = secondFilter.intersect(thirdFilter);
        }
        if ((flags.getBits() & 4) != 0) {
            ValueSnapshot fourthSnapshot = ((ValueStore) store).current();
            if (fourthSnapshot != null) {
                fourthFilter = fourthSnapshot.fourth;
            }
        }
        Filter intersect = thirdFilter != null ? thirdFilter.intersect(fourthFilter) : fourthFilter;
        pipeline.getClass();
        ConsumeFlag consumeFlag = new ConsumeFlag();
        // Overwrites any earlier result on the pipeline.
        pipeline.result = pipeline.source.apply(new SelectionMergeFunction(consumeFlag, key, intersect));
        return Unit.INSTANCE;
    }
}
