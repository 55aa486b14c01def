/*
 * Maps an entry to a PairEntry, unwrapping the key's value first.
 */
package unnamed

object EntryToPairMapper: (Map.Entry<WrappedKey, Any>) -> PairEntry<*, *> {
    override fun invoke(entry: Map.Entry<WrappedKey, Any>): PairEntry<*, *> {
        return PairEntry(entry.key.value, entry.value)
    }
}
