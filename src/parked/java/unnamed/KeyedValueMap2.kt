/*
 * Fixes both trailing type arguments of KeyedValueMapBase to V.
 */
package unnamed

class KeyedValueMap2<K, V>(
        keyHasher: KeyHasher, entries: Array<KeyedEntry>
) : KeyedValueMapBase<K, V, V>(keyHasher, entries)
