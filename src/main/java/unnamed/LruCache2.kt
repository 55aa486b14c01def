/*
 * Holds a LinkedHashMap in access order, so each read moves that entry last.
 */
package unnamed

import java.util.LinkedHashMap

class LruCache2<K, V> {
    val map: LinkedHashMap<K, V> = LinkedHashMap(0, 0.75f, true)
}
