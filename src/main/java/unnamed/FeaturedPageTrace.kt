/*
 * Closed set of featured-page trace names: the page load, the store network fetch, and the
 * watchface and collection price fetches.
 */
package unnamed

public sealed class FeaturedPageTrace(public val name: String) {
    public object PageLoad : FeaturedPageTrace(name = "Featured page load")
    public object StoreFetch : FeaturedPageTrace(name = "Featured page store fetch (network call)")
    public object WatchfacePricesFetch : FeaturedPageTrace(name = "Featured page watchface prices fetch")
    public object CollectionPricesFetch : FeaturedPageTrace(name = "Featured page collection prices fetch")
}
