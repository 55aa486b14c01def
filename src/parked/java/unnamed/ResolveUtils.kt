/*
 * Returns the cache entry for a query, cast unchecked to its result type, or null when the cache
 * gives null.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
fun <T> QueryScope.getOrNull(query: Query<T>): T? = this.cache.lookup(query) as T? ?: null
