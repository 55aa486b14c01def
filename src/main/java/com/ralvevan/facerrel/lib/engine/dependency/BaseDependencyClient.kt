package com.ralvevan.facerrel.lib.engine.dependency

import android.util.SparseArray
import io.reactivex.disposables.CompositeDisposable

/**
 * Dependency that depends on keyed parent dependencies, updating them before itself.
 */
abstract class BaseDependencyClient<T> : BaseDependency<T>(), DependencyClient<T> {

    // Use a map to build and manage a hierarchy.
    private val parentDependencies: SparseArray<Dependency<*>> = SparseArray()

    // Provide a mechanism for disposing of dependency subscriptions.
    protected val disposable = CompositeDisposable()

    /**
     * Parents refresh only while this node is invalidated, in ascending key order, before its own
     * update. Their results are ignored, and a valid node returns false.
     */
    override fun update(currentTimeMillis: Long): Boolean {
        if (this.isInvalidated()) {
            for (i in 0 until parentDependencies.size()) {
                parentDependencies.valueAt(i)
                        .update(currentTimeMillis)
            }

            return super.update(currentTimeMillis)
        }

        return false
    }

    @Throws(CyclicDependencyException::class)
    override fun <P> attachTo(key: Int, dependency: Dependency<out P>): Boolean {
        // The same object at the same key returns false without invalidating. A different
        // dependency at an existing key replaces the old one.
        val added = if (parentDependencies.get(key) === dependency)
        {
            false
        }
        else
        {
            // Any other parent at this key is detached first, as by detatchFrom.
            detatchFrom(key)
            // Stored before the host is told, so the host's isParent check back on this client
            // succeeds and the calls stop.
            parentDependencies.put(key, dependency)
            // Disposing this client disposes its parents. Once the client is disposed, adding a
            // parent disposes it at once.
            disposable.add(dependency)
            true
        }

        if (added)
        {
            // Add the dependency on the other end of this relationship to maintain the host/client
            // hierarchy.
            (dependency as? DependencyHost<*>)?.let {
                if (!it.isChild(key, this)) {
                    it.attach(key, this)
                }
            }

            // Notify via an invalidation, signalling that the upstream tree has changed.
            invalidate()
        }

        return added
    }

    override fun <P> detatchFrom(dependency: Dependency<out P>): Dependency<*>? {
        // Matches by reference.
        val index = parentDependencies.indexOfValue(dependency)
        // The key is only looked up when the dependency is attached.
        val key = if (index >= 0) parentDependencies.keyAt(index) else -1

        // Remove the upstream dependency relationship.
        val removed = if (index >= 0)
        {
            val oldDependency = parentDependencies.valueAt(index)
            // Removed before the host is told, so its isParent check back on this client fails and
            // the calls stop.
            parentDependencies.removeAt(index)
            // CompositeDisposable.delete drops the detached parent without disposing it.
            disposable.delete(oldDependency)

            oldDependency
        }
        else
        {
            null
        }

        // Remove the dependency on the other end of this relationship if necessary.
        removed?.let {
            (it as? DependencyHost<*>)?.let {
                if (it.isChild(key, this)) {
                    it.detatch(key)
                }
            }
        }

        return removed
    }

    override fun detatchFrom(key: Int): Dependency<*>? {
        // Attempt removal at the specified key.
        val removed = parentDependencies.get(key)?.let {
            // Remove the upstream dependency from the host.
            parentDependencies.remove(key)
            disposable.delete(it)

            // Remove the dependency on the other end of this relationship if necessary.
            (it as? DependencyHost<*>)?.let {
                if (it.isChild(key, this)) {
                    it.detatch(key)
                }
            }

            it
        }

        return removed
    }

    override fun getParentDependencies(): List<Dependency<*>> {
        val children = ArrayList<Dependency<*>>()
        for (i in 0 until parentDependencies.size()) {
            children.add(parentDependencies.valueAt(i))
        }

        return children
    }

    override fun <P> isParent(key: Int, dependency: Dependency<out P>) = parentDependencies.get(key) == dependency

    override fun isLeaf(): Boolean {
        return parentDependencies.size() <= 0
    }

    override fun onDependencyUpstreamTreeChanged() {
        // Do nothing (child classes can override).
    }

    override fun isDisposed(): Boolean {
        return disposable.isDisposed && super.isDisposed()
    }

    override fun dispose() {
        // Dispose of all dependencies.
        disposable.dispose()

        super.dispose()
    }

}
