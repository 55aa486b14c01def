/*
 * Lazily yields only the elements of a wrapped iterator that the predicate accepts, computing each
 * element on demand through ComputingIterator. computeNext skips rejected elements, and once the
 * source is exhausted it marks the iterator DONE and returns null.
 */
package unnamed;

import java.util.Iterator;

import javax.annotation.CheckForNull;

public final class FilteredIterator2 extends ComputingIterator<Object> {
    public final Iterator unfiltered;
    public final qC2 predicate;

    public FilteredIterator2(Iterator unfiltered, qC2 predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    @CheckForNull
    public final Object computeNext() {
        while (true) {
            Iterator iterator = this.unfiltered;
            if (iterator.hasNext()) {
                Object next = iterator.next();
                if (this.predicate.apply(next)) {
                    return next;
                }
            } else {
                this.state = ComputingIterator.State.DONE;
                return null;
            }
        }
    }
}
