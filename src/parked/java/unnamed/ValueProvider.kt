package unnamed

/**
 * A class [ValueProvider] extends [CachedResolver] to provide a specific type of value resolution.
 *
 * @param T The type of the value being resolved.
 * @param initializer A lambda function that computes the value.
 */
class ValueProvider<T>(
    initializer: ProviderScope.() -> T,
) : CachedResolver<T>(ValueProviderDefault()) {

    // Created once and holds the initializer.
    override val value: ValueProvider4 = EmptyState(initializer)

    /**
     * The third argument records whether the supplied value was null. The initializer stays in
     * value for resolution.
     */
    override fun requestFor(value: T?): ProvidedValue<T> {
        return ProvidedValue(this@ValueProvider, value, value == null, null, true)
    }
}
