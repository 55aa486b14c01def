/*
 * Evicts Int-keyed SqlBindable values in least-recently-used order and closes a value only when it
 * is evicted for space, not when it is replaced or removed.
 */
package unnamed

import android.util.LruCache

internal class CloseableLruCache(maxSize: Int) : LruCache<Int, SqlBindable>(maxSize){

  override fun entryRemoved(
    evicted: Boolean,
    key: Int,
    oldValue: SqlBindable,
    newValue: SqlBindable?
  ) {
    if (evicted) oldValue.close()
  }
}
