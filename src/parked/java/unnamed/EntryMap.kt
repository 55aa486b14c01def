/*
 * Entry-typed EntryMapBase that passes its node and path straight to the base.
 */
package unnamed

class EntryMap<K, V>(node: Node, path: Array<PathElement>) : EntryMapBase<K, V, Map.Entry<out K, V>>(node, path)
