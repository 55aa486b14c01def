/*
 * Holds two shared lazy values: a watchface info store and a product update service.
 */
package unnamed

@SerializerMarker
object StateProviders {
    @JvmField
    val primaryProvider: LazyValue<IndexedMapStore<String, WatchfaceInfo>> = createUnsynchronized(CT())
    @JvmField
    val secondaryProvider: LazyValue<ProductUpdateService> = createUnsynchronized(DT())
}
