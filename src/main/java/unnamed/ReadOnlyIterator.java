package unnamed;

import java.util.Iterator;

/**
 * An iterator which does not allow item removal.
 */
public abstract class ReadOnlyIterator<E> implements Iterator<E> {

    @Override
    @Deprecated
    public final void remove() {
        // The method is final, so subclasses cannot re-enable removal.
        throw new UnsupportedOperationException();
    }

}
