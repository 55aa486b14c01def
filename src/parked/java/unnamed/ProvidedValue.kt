/*
 * Wraps a provided value. getValue returns null when explicitNull is set; otherwise it returns the
 * stored value, calling ComposeConstants.fail when that value is null.
 */
package unnamed

class ProvidedValue<T>(
    val compositionLocal: CachedResolver,
    value: Any?,
    val explicitNull: Boolean,
    val stateFactory: ResourceKey<T>?,
    val canOverride: Boolean,
) {
    @JvmField
    val value: T? = value as T?

    fun getValue(): T? {
        return if (!this.explicitNull) {
            value ?: ComposeConstants.fail("Unexpected form of a provided value")
        } else {
            null
        }
    }

    var isFresh = true

}
