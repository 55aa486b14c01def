/**
 * Maps an entry to a pair of its resolved key and its value
 */
object EntryToPairMapper2 : (Map.Entry<String, Any?>) -> Pair<SymbolNames.SymbolNameType, Any?> {
    override fun invoke(entry: Map.Entry<String, Any?>): Pair<SymbolNames.SymbolNameType, Any?> {
        // Only the key is resolved. The value passes through unchanged.
        return Pair(SymbolNames.resolveSymbol(entry.key), entry.value)
    }
}
