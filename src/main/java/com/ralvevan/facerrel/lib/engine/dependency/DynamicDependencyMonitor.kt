package com.ralvevan.facerrel.lib.engine.dependency

import java.lang.ref.WeakReference

/**
 * Tracks dynamic dependencies so that they can all be invalidated together.
 */
object DynamicDependencyMonitor {

    /**
     * List of weakly held, tracked [Dependency] objects.
     */
    private val scripts = ArrayList<WeakReference<Dependency<*>>>()

    /**
     * Add the specified [Dependency] for tracking within the [DynamicDependencyMonitor].
     * @param[dependency] [Dependency] object to track.
     */
    @Synchronized
    fun track(dependency: Dependency<*>) {
        // Weak references let tracked dependencies be collected. Tracking one twice invalidates it
        // twice.
        scripts.removeAll { it.get() == null }
        scripts.add(WeakReference(dependency))
    }

    /**
     * Invalidate all tracked [Dependency] instances that are still reachable.
     */
    @Synchronized
    fun invalidate() {
        scripts.removeAll { it.get() == null }
        for (reference in scripts) {
            // Collected entries yield null and are skipped.
            reference.get()?.invalidate()
        }
    }

}
