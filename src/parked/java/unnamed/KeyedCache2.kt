/*
 * Holds a CacheLock beside an EntryMap from EntryKey to EntryValue, created with 16.
 */
package unnamed

class KeyedCache2 {

    val lock = CacheLock()

    val entries: EntryMap<EntryKey, EntryValue> = EntryMap(16)

}
