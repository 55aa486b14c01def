/*
 * Iterates multimap.a and returns only the entries that multimap.b contains; when the iterator
 * runs out, it sets state to DONE and returns null instead of an entry.
 */
package unnamed;

import java.util.Iterator;

import javax.annotation.CheckForNull;

public final class FilteredIterator extends ComputingIterator<Object> {
  public FilteredIterator(com.google.common.collect.p multimap) {
    this.multimap = multimap;
    this.entries = multimap.a.iterator();
  }

  @Override
  @CheckForNull
  public final Object computeNext() {
    while (true) {
      Iterator<Object> remaining = this.entries;
      if (remaining.hasNext()) {
        Object entry = remaining.next();
        if (this.multimap.b.contains(entry)) {
          return entry;
        }
        continue;
      }

      this.state = State.DONE;
      return null;
    }
  }

  public final Iterator<Object> entries;
  public final com.google.common.collect.p multimap;
}
