/*
 * Lazy holder that runs its initializer on the first read of value, caches the result and then
 * drops the initializer.
 */
package unnamed

import java.io.Serializable

class UnsafeLazy<T>(var initializer: (() -> T)?) : Yo1<T>, Serializable {
    /**
     * Te3.a marks a value not yet computed; any other content, even null, counts as cached.
     */
    var cachedValue: Any? = Te3.a

    override val value: T
        get() {
            if (cachedValue === Te3.a) {
                cachedValue = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return cachedValue as T
        }

    override fun isInitialized(): Boolean = cachedValue !== Te3.a

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
