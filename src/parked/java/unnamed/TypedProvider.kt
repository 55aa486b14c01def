/*
 * Extends ColorStateHolder with an optional resource key and provider options.
 */
package unnamed

interface TypedProvider<T> : ColorStateHolder<T> {
    fun getSource(): ResourceKey<T>?
    fun getOptions(): ProviderConfig.Options
}
