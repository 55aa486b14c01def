/*
 * Implements Lazy with a value that is always null and always reports itself initialized.
 */
package unnamed

import java.io.Serializable

class NullLazy<T> : Lazy<T>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() = null as T

    override fun isInitialized(): Boolean = true

    override fun toString(): String = value.toString()

}
