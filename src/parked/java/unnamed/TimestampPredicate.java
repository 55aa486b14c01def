/*
 * Accepts an object when a nested long read through its media3 effect type is at most the fixed
 * threshold.
 */
package unnamed;

public final class TimestampPredicate implements Predicate {
    public final long threshold;

    public TimestampPredicate(final long threshold) {
        this.threshold = threshold;
    }

    @Override
    public final boolean apply(final Object obj) {
        return ((androidx.media3.effect.g.b) obj).b.b <= this.threshold;
    }
}
