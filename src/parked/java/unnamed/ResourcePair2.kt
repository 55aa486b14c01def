/*
 * Holds one DeserializationContext together with one KotlinClassCacheHolder as a fixed pair.
 */
package unnamed

class ResourcePair2(
    val first: DeserializationContext,
    val second: KotlinClassCacheHolder,
)
