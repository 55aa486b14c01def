package unnamed

public abstract class CloseableHost {
    /**
     * Holds the [AutoCloseable] objects that are closed when this instance is cleared.
     */
    @JvmField
    public val closeableMap: CloseableStore? = CloseableStore()

    /**
     * Marks this instance as cleared and closes every stored [AutoCloseable] the first time;
     * [onCleared] is called on every call.
     */
    public fun clear() {
        val closeables = closeableMap
        // isCleared is set before the lock is taken. After this point addCloseable closes new
        // objects right away.
        if (closeables != null && !closeables.isCleared) {
            closeables.isCleared = true
            synchronized(closeables.lock) {
                for (closeable in closeables.keyedCloseables.values) {
                    CloseableStore.closeWithRuntimeException(closeable)
                }
                for (closeable in closeables.closeables) {
                    CloseableStore.closeWithRuntimeException(closeable)
                }
                // Only the unkeyed list is emptied; keyed entries stay readable through
                // getCloseable.
                closeables.closeables.clear()
            }
        }
        onCleared()
    }

    public open fun onCleared() {}

    /**
     * Stores [closeable] under [key]. An object previously stored under the same key is closed;
     * after [clear], [closeable] is closed right away.
     */
    public fun addCloseable(key: String, closeable: AutoCloseable) {
        val closeables = closeableMap ?: return
        if (closeables.isCleared) {
            CloseableStore.closeWithRuntimeException(closeable)
            return
        }
        // put returns the object it replaced, which is closed only after the lock is released.
        val previous = synchronized(closeables.lock) {
            closeables.keyedCloseables.put(key, closeable)
        }
        CloseableStore.closeWithRuntimeException(previous)
    }

    /**
     * Returns the [AutoCloseable] stored under [key], or null if there is none.
     */
    public fun <T : AutoCloseable> getCloseable(key: String): T? {
        val closeables = closeableMap ?: return null
        val closeable = synchronized(closeables.lock) {
            closeables.keyedCloseables[key]
        }
        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return closeable as T?
    }
}
