/*
 * Wraps a string list iterator so traversal in both directions and index queries pass through,
 * while remove, set and add always throw UnsupportedOperationException, so the underlying list
 * cannot change through this iterator.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyStringListIterator implements ListIterator<String> {
  /**
   * Set by the creator right after construction; every read method dereferences it, so a call
   * before assignment fails with NullPointerException.
   */
  public ListIterator<String> delegate;

  public ReadOnlyStringListIterator() {
    super();
  }

  @Override
  public boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public String next() {
    return delegate.next();
  }

  @Override
  public boolean hasPrevious() {
    return delegate.hasPrevious();
  }

  @Override
  public String previous() {
    return delegate.previous();
  }

  @Override
  public int nextIndex() {
    return delegate.nextIndex();
  }

  @Override
  public int previousIndex() {
    return delegate.previousIndex();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void set(String value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void add(String value) {
    throw new UnsupportedOperationException();
  }
}
