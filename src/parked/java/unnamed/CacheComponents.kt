/*
 * Wraps the given engine in an ObjectHashSet client and pairs it with the Default instance of each
 * remaining component; only the client depends on the constructor argument.
 */
package unnamed

class CacheComponents(engine: CacheEngine) {
    val client: ObjectHashSet = ObjectHashSet(engine)

    val zeroProvider: SheetDismissLambda = SheetDismissLambda.Default
    val policy: CachePolicy = CachePolicy.Default
    val cacheControl: ViewFunctions = ViewFunctions.Default
    val keyGenerator: KeyGenerator = KeyGenerator.Default
    val lock: CacheLock = CacheLock.Default
    val logger: CacheLogger = CacheLogger.Default
    val sink: CacheSink = CacheSink.Default
}
