/*
 * Looks up a wrist selfie by name in the groups this data source holds in memory.
 */
package unnamed

class ItemFinder(
    localDataSource: LocalDataSource,
    settings: DataSourceSettings,
) : InMemoryDataSource<Pair<WristSelfieCacheKey, List<WristSelfieGroup>>>(localDataSource, settings) {

    /**
     * Returns the first selfie, in group order, whose name equals the argument, or null if none
     * does.
     */
    fun findByName(name: String?): WristSelfie? =
        state().value.second.flatMap { it.selfies }.find { it.name == name }
}
