/*
 * Scope default tied to one map entry, matched by key identity.
 */
package unnamed

class MapEntryValue : ScopeDefaults() {

    lateinit var entry: MapEntry<*>

    override fun matchesKey(e: ScopeKeyRef<*>): Boolean = e === entry.key

    override fun readValue(): Any? {
        // This throws IllegalStateException unless the registry's providers object is this entry's
        // key.
        check(ProviderRegistry.providers === entry.key)
        return entry.value
    }
}
