/*
 * Headers with no entries: entries is empty, getAll yields null for every name, and isEmpty is
 * always true.
 */
package unnamed

@LifecycleMarker
private object EmptyHeaders : CacheControl {
    override val entries: Set<Map.Entry<String, List<String>>> get() = emptySet()
    override fun getAll(name: String): List<String>? = null
    override fun forEach(body: (String, List<String>) -> Unit): Unit = MultiValueMap.Helpers.forEachEntry(this, body)
    override val caseInsensitiveName: Boolean get() = true

    override fun get(name: String): String? {
        // Returns the first value of a non-empty list, else null; since getAll is always null
        // here, this returns null.
        getAll(name)?.takeIf(List<*>::isNotEmpty)?.let { return it[0] }
        return null
    }

    override fun isEmpty(): Boolean = true

    override fun toString(): String = "Headers $entries"
}
