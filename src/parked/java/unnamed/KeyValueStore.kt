package unnamed

interface KeyValueStore {
    /**
     * Only get allows a nullable T; the other accessors require non-null values.
     */
    fun <T> get(key: Ju<T>): T

    fun <T : Any> getOrCompute(key: Ju<T>, compute: () -> T): T

    fun <T : Any> set(key: Ju<T>, value: T)

    fun keys(): List<Ju<*>>

    fun contains(key: Ju<*>): Boolean

    fun <T : Any> getOrThrow(key: Ju<T>): T
}
