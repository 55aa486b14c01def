package com.ralvevan.facerrel.lib.engine.dependency

import android.util.SparseArray

abstract class BaseDependencyHost<T> : BaseDependency<T>(), DependencyHost<T> {

    // Support a relationship with child dependencies.
    private val childDependencies: SparseArray<Dependency<*>> = SparseArray()

    /**
     * This node is invalidated first, then every child.
     */
    override fun invalidate() {
        super.invalidate()

        // Defer to children.
        for (i in 0 until childDependencies.size()) {
            childDependencies.valueAt(i).invalidate()
        }
    }

    @Throws(CyclicDependencyException::class)
    override fun <C> attach(key: Int, dependency: DependencyClient<out C>): Boolean {
        val added = if (childDependencies.get(key) === dependency) {
            false
        }
        else
        {
            // Release any other child held under this key before replacing it.
            detatch(key)
            // Stored before calling attachTo, so the client's isChild check back on this host
            // succeeds and the pair stops recursing.
            childDependencies.put(key, dependency)
            true
        }

        // The child is invalidated even when it already listed this host as a parent, the case
        // where attachTo is skipped.
        if (added) {
            // Add the dependency on the other end of this relationship to maintain the host/client
            // hierarchy.
            if (!dependency.isParent(key, this)) {
                dependency.attachTo(key, this)
            }

            // Notify via an invalidation, signalling that the upstream tree has changed.
            dependency.invalidate()
        }

        return added
    }

    override fun <C> detatch(dependency: Dependency<out C>): Dependency<*>? {
        val index = childDependencies.indexOfValue(dependency)

        return if (index >= 0) {
            val key = childDependencies.keyAt(index)
            val removed = childDependencies.valueAt(index)
            // Removed first, so the client's isChild check back on this host fails and it does not
            // detach again.
            childDependencies.removeAt(index)

            // Remove the dependency on the other end of this relationship if necessary.
            (removed as? DependencyClient<*>)?.let {
                if (it.isParent(key, this)) {
                    it.detatchFrom(key)
                }
            }

            removed
        }
        else
        {
            null
        }
    }

    override fun detatch(key: Int): Dependency<*>? {
        // Same removal order as detatch(dependency), which stops the client calling back.
        val removed = childDependencies.get(key)?.let {
            // Remove the upstream dependency from the host.
            childDependencies.remove(key)

            // Remove the dependency on the other end of this relationship if necessary.
            (it as? DependencyClient<*>)?.let {
                if (it.isParent(key, this)) {
                    it.detatchFrom(key)
                }
            }

            it
        }

        return removed
    }

    override fun getChildDependencies(): List<Dependency<*>> {
        val children = ArrayList<Dependency<*>>()
        for (i in 0 until childDependencies.size()) {
            children.add(childDependencies.valueAt(i))
        }

        return children
    }

    override fun <C> isChild(key: Int, dependency: Dependency<out C>) = childDependencies.get(key) === dependency

    override fun isRoot(): Boolean {
        return childDependencies.size() <= 0
    }

}
