/*
 * Declares key checks, suspending writes, reads and storage access for app state.
 */
package unnamed

interface AppStateStore {
    fun containsKey(key: String): Boolean

    suspend fun write(key: String?)

    fun read(invariant: RefreshInventoryContinuation): Any?

    fun getStorage(): StateStorage
}
