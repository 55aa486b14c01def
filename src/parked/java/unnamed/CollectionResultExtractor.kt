/*
 * Casts a resource entry's data to WatchfaceInfo and throws when the data is null.
 */
package unnamed

class CollectionResultExtractor : (Resource.Entry) -> WatchfaceInfo {
    override fun invoke(entry: Resource.Entry): WatchfaceInfo {
        return (entry.data as WatchfaceInfo?)
            ?: throw Exception("No collection returned.")
    }
}
