package unnamed

import java.lang.ref.WeakReference

/**
 * Wraps a ClassLoader with weak reference to avoid memory leaks while providing lookup key.
 */
class ClassLoaderKey(classLoader: ClassLoader) {
    val loaderRef = WeakReference(classLoader)
    /**
     * Captured up front so the hash stays stable after the loader is collected.
     */
    val loaderHash = System.identityHashCode(classLoader)

    override fun equals(other: Any?): Boolean {
        // Once both loaders are collected, any two keys compare equal.
        return other is ClassLoaderKey && loaderRef.get() === other.loaderRef.get()
    }

    override fun hashCode(): Int = loaderHash

    override fun toString(): String = loaderRef.get()?.toString() ?: "<null>"
}
