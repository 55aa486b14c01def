/*
 * Sealed set of featured-page operations, each a singleton with a fixed trace label; only the
 * store fetch label marks its operation as a network call.
 */
package unnamed

sealed class FeaturedPageOperation(open val traceName: String) {
    object PageLoad : FeaturedPageOperation("Featured page load")
    object CollectionPricesFetch : FeaturedPageOperation("Featured page collection prices fetch")
    object WatchfacePricesFetch : FeaturedPageOperation("Featured page watchface prices fetch")
    object StoreFetch : FeaturedPageOperation("Featured page store fetch (network call)")
}
