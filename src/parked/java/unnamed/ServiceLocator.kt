package unnamed

/**
 * Holds lazily created shared instances.
 */
object ServiceLocator {

    /**
     * Default lazy: built once on first access, synchronized across threads.
     */
    @JvmField
    val analyticsService = lazy(L8(1))

    @JvmField
    val networkService = lazy(o7(1))
}
