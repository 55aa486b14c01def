package com.ralvevan.facerrel.lib.engine.zeropoint

import android.util.SparseArray
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.dependency.CyclicDependencyException
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.DependencyClient
import com.ralvevan.facerrel.lib.engine.dependency.DependencyHost
import java.util.concurrent.atomic.AtomicInteger

/**
 * Tracks upstream dependencies by key and re-runs its own update only after invalidate() has
 * bumped the version past the last updated one.
 */
abstract class DependencyClientSceneNode<T> : SceneNode(), DependencyClient<T> {

    private val parentDependencies = SparseArray<Dependency<*>>()
    /**
     * Version 0 against a last update of -1 means a new node counts as invalidated until its first
     * update.
     */
    private var version = AtomicInteger(0)
    private var lastUpdateVersion = AtomicInteger(-1)

    @Throws(CyclicDependencyException::class)
    override fun <P> attachTo(key: Int, dependency: Dependency<out P>): Boolean {

        // Update our view of the dependency.
        var stateChanged = false
        val curDependency = parentDependencies.get(key)
        // Compared by identity, so attaching the same instance again changes nothing, skips
        // invalidate() and returns false.
        if (curDependency !== dependency) {
            (curDependency as? DependencyHost)?.let {
                if (it.isChild(key, this)) {
                    it.detatch(key)
                }
            }
            parentDependencies.put(key, dependency)
            stateChanged = true
        }

        // Update state as required.
        if (stateChanged) {

            // Update the dependency's tree if necessary. Do nothing if it already considers this
            // to be a child, or if it's not a valid DependencyHost.
            (dependency as? DependencyHost)?.let {
                // Skips the attach when the host already lists this node as its child under this
                // key.
                if (!it.isChild(key, this)) {
                    it.attach(key, this)
                }
            }

            // Mark this node as needing an update.
            invalidate()
        }

        // Did we do anything?
        return stateChanged
    }

    override fun <P> detatchFrom(dependency: Dependency<out P>): Dependency<*>? {

        // Remove the original dependency.
        val index = parentDependencies.indexOfValue(dependency)
        // The 0 is never used, because nothing is removed when the dependency is not found.
        val id = if (index >= 0) parentDependencies.keyAt(index) else 0
        val removedDependency = if (index >= 0) {
            val dep = parentDependencies.valueAt(index)
            parentDependencies.removeAt(index)
            dep
        } else null

        // Update state as required.
        removedDependency?.let {
            (removedDependency as? DependencyHost)?.let {
                if (it.isChild(id, this)) {
                    it.detatch(id)
                }
            }
        }

        // Return what was removed.
        return removedDependency
    }

    override fun detatchFrom(key: Int): Dependency<*>? {

        // Try to remove the original dependency, if there was one.
        val removedDependency = parentDependencies[key]?.let {
            parentDependencies.remove(key)
            it
        }

        // If we removed something, we may also need to update it.
        if (removedDependency != null) {
            (removedDependency as? DependencyHost)?.let {
                if (it.isChild(key, this)) {
                    it.detatch(key)
                }
            }
        }

        // Return the removed dependency.
        return removedDependency
    }

    /**
     * Returns a new list in ascending key order, since SparseArray keeps its keys sorted.
     */
    override fun getParentDependencies(): List<Dependency<*>> {
        val list = arrayListOf<Dependency<*>>()
        for (i in 0 until parentDependencies.size()) {
            list.add(parentDependencies.valueAt(i))
        }
        return list
    }

    override fun <P> isParent(key: Int, dependency: Dependency<out P>): Boolean {
        // Uses equals here, unlike the identity check in attachTo.
        return parentDependencies.get(key) == dependency
    }

    override fun isLeaf(): Boolean {
        return parentDependencies.size() <= 0
    }

    override fun onDependencyUpstreamTreeChanged() {

    }

    override fun invalidate() {
        version.getAndIncrement()
    }

    override fun getVersion(): Int {
        return version.get()
    }

    private fun setLastUpdatedVersion(version: Int) {
        lastUpdateVersion.set(version)
    }

    override fun onUpdatePerformed() {
        setLastUpdatedVersion(getVersion())
    }

    override fun isInvalidated(): Boolean {
        return version.get() > lastUpdateVersion.get()
    }

    override fun update(currentTimeMillis: Long): Boolean {
        var dirty = false

        // Should we execute our update loop at all?
        if (isInvalidated()) {

            // Update the parent dependencies first.
            for (i in 0 until parentDependencies.size()) {
                // Parents update before this node, so it reads their fresh state, and only when
                // this node is invalidated. Their results do not affect the returned dirty flag.
                parentDependencies.valueAt(i).update(currentTimeMillis)
            }

            // Update this node itself.
            dirty = super.update(currentTimeMillis)

            // Update our last updated version.
            onUpdatePerformed()
        }

        return dirty
    }
}
