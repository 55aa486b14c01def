/*
 * Keeps a process-wide list of weak references to cached values, appending under the object's own
 * lock so concurrent adds stay ordered.
 */
package unnamed

import java.lang.ref.WeakReference

object DependencyTracker {
    val dependencies: ArrayList<WeakReference<CachedValue2<*>>> = ArrayList()

    fun addDependency(cachedValueState: CachedValue2<*>) {
        synchronized(
            this
        ) {
            dependencies.add(WeakReference(cachedValueState))
        }
    }
}
