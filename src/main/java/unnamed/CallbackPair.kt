package unnamed

/**
 * A callback with two events, as [WeakCallbackDispatcher] hands them on: the primary one (a sync
 * refresh) and the secondary one (a sync reset).
 */
interface CallbackPair {
    fun invokePrimary()

    fun invokeSecondary()
}
