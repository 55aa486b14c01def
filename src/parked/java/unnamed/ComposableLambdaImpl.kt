/*
 * A resolver whose requests wrap the given value in a ProvidedValue, along with whether that value
 * is null and a fixed structural-equality policy.
 */
package unnamed

class ComposableLambdaImpl<T> (
    selector: () -> T
) : CachedResolver<T>(
    selector
) {

    val stateFactory: ResourceKey<T> = StructuralEqualityPolicy as ResourceKey<T>

    override fun requestFor(value: T): ProvidedValue<T> {
        return ProvidedValue(
            this,
            value,
            value == null,
            stateFactory,
            true
        )
    }

}
