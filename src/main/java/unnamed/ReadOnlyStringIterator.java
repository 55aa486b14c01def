/*
 * Wraps a string iterator, passing traversal through to it, while remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class ReadOnlyStringIterator implements Iterator<String> {
  /**
   * Must be assigned before next or hasNext, which dereference it directly.
   */
  public Iterator<String> delegate;

  public ReadOnlyStringIterator() {}

  @Override
  public String next() {
    return delegate.next();
  }

  @Override
  public boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
