/*
 * Comparator that orders in the opposite direction by calling the wrapped comparator with its
 * arguments swapped. Reversing it again returns the wrapped comparator itself instead of adding
 * another wrapper. Two instances are equal when their wrapped comparators are equal, and the hash
 * is the negated wrapped hash.
 */
package unnamed;

import java.io.Serializable;

import javax.annotation.CheckForNull;

public final class ReverseComparator<T> extends ReversibleComparator<T> implements Serializable {
    public final ReversibleComparator<? super T> original;

    public ReverseComparator(ReversibleComparator<? super T> original) {
        this.original = original;
    }

    @Override
    public final int compare(T x, T y) {
        // Swapping the arguments rather than negating the result keeps working when the wrapped
        // compare returns Integer.MIN_VALUE, whose negation overflows to itself.
        return this.original.compare(y, x);
    }

    @Override
    public final <S extends T> ReversibleComparator<S> reverse() {
        return (ReversibleComparator<S>) this.original;
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof ReverseComparator) {
            ReverseComparator reverseComparator = (ReverseComparator) object;
            return this.original.equals(reverseComparator.original);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal wrapped comparators give equal hashes here, matching equals.
        return -this.original.hashCode();
    }

    @Override
    public final String toString() {
        return this.original + ".reverse()";
    }
}
