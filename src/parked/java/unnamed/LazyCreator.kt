package unnamed

/** A [ProviderLazy] that creates its value with [create] on first use and caches it. */
class LazyCreator<T>(private val create: ProviderScope.() -> T) : ProviderLazy<T>() {
    private var obj: T? = null

    /**
     * A null result is not cached, so create runs again on the next resolve.
     */
    override fun resolve(provider: ProviderScope): T =
        obj ?: create(provider).also { obj = it }
}
