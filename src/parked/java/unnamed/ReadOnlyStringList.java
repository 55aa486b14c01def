/*
 * Every read goes straight to the backing list, so later changes there show through. Iterators
 * come back wrapped in read-only iterators, and add, set and remove are not overridden, so
 * AbstractList's defaults reject them.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

// Read-only view of a string list; mutating operations throw UnsupportedOperationException.
@SuppressWarnings("JdkObsolete")
public final class ReadOnlyStringList extends AbstractList implements RandomAccess, ReadableStringList {
  public final BackingStringList list;

  public ReadOnlyStringList(BackingStringList list) {
    super();
    this.list = list;
  }

  @Override
  public List<?> toUnmodifiableList() {
    // Returns an unmodifiable view over the backing elements, not a copy, so later changes to them
    // show through.
    return Collections.unmodifiableList(list.elements);
  }

  @Override
  public Object get(int i) {
    return list.get(i);
  }

  @Override
  public ReadOnlyStringList asView() {
    // Already read-only, so it serves as its own view.
    return this;
  }

  @Override
  public Iterator<String> iterator() {
    ReadOnlyStringIterator iter = new ReadOnlyStringIterator();
    iter.delegate = list.iterator();
    return iter;
  }

  @Override
  public ListIterator<String> listIterator(int i) {
    ReadOnlyStringListIterator iter = new ReadOnlyStringListIterator();
    iter.delegate = list.listIterator(i);
    return iter;
  }

  @Override
  public ByteSequence getElementAt(int i) {
    return list.getElementAt(i);
  }

  @Override
  public void sort(SortOrder order) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int size() {
    return list.size();
  }
}
