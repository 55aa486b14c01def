/*
 * Tests whether a map entry's key, cast to String, equals the stored key; a null stored key
 * matches only a null entry key.
 */
package unnamed

class MapKeyMatcher(
    @JvmField val key: String?,
) : Function1<Map.Entry<*, *>, Boolean> {
    override fun invoke(entry: Map.Entry<*, *>): Boolean {
        return (entry.key as String?) == key
    }
}
