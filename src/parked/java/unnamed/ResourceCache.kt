/*
 * Pairs a lock object with a BoundedCache of typeface requests, created with 16.
 */
package unnamed

class ResourceCache {
    val lock = LockObject()
    val entries = BoundedCache<TypefaceRequest, ResolvedTypeface>(16)
}
