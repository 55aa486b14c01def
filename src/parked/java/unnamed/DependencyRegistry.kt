/*
 * Keeps a process-wide list of weak references to registered dependencies; additions hold the
 * object's lock so concurrent registrations do not interleave.
 */
package unnamed

import java.lang.ref.WeakReference

/**
 * Holds weak references to registered dependencies.
 */
object DependencyRegistry {
    val dependencies = ArrayList<WeakReference<DependencyHolder<*>>>()

    fun registerDependency(dependency: Dependency) {
        synchronized(this) { dependencies.add(WeakReference(dependency)) }
    }
}
