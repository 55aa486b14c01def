package com.ralvevan.facerrel.lib.engine.dependency

import android.util.SparseArray

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.atomic.AtomicInteger

/**
 * HierarchicalDependency is a concrete implementation of a [Dependency]
 * that implements [DependencyHost] and [DependencyClient] to allow for complex trees and
 * hierarchies of Dependency relationships between multiple input and multiple output Dependencies.
 * It manages upstream [parentDependencies] and downstream [childDependencies].
 *
 * @param T Return Type of the "self" [Dependency].
 */
abstract class HierarchicalDependency<T> : DependencyHost<T>, DependencyClient<T> {
    /**
     * RxJava2.CompositeDisposable for managing memory
     * and resource disposal programmatically
     */
    protected val disposable = CompositeDisposable()

    /**
     * [AtomicInteger]'s for performing thread safe version control for the Dependency Data
     */
    private val version: AtomicInteger = AtomicInteger(0)
    /**
     * Starting one below version means a new instance reports isInvalidated() as true, so the
     * first update always runs updateSelf.
     */
    private val lastUpdateVersion: AtomicInteger = AtomicInteger(-1)

    /**
     * [SparseArray]s for storing Parent and Child Dependencies.
     */
    private val parentDependencies: SparseArray<Dependency<*>> = SparseArray()
    private val childDependencies: SparseArray<Dependency<*>> = SparseArray()

    /**
     * Increment the version and thus invalidate() the data (marking for a refresh during the next update cycle)
     */
    override fun invalidate() {
        // Bump our own version first, then push the invalidation down. Each child's invalidate
        // does the same for its own children, so the whole downstream tree is marked stale in one
        // call.
        version.getAndIncrement()
        for (i in 0 until childDependencies.size()) {
            childDependencies.valueAt(i).invalidate()
        }
    }

    /**
     * Directly access the current version value through a [AtomicInteger]
     *
     * Note: as version is AtomicInt, this call may be used safely across multiple thread contexts
     * without the need to manage synchronization and locks.
     */
    override fun getVersion(): Int {
        return version.get()
    }

    /**
     * Sets the version of the last update performed
     *
     * Note: as version is AtomicInt, this call may be used safely across multiple thread contexts
     * without the need to manage synchronization and locks.
     */
    private fun setLastUpdatedVersion(version: Int) {
        lastUpdateVersion.set(version)
    }

    /**
     * Updates the current version marker to indicate that an update operation has been performed
     *
     * Note: This is generally called at the end of an [update] cycle after
     * [updateSelf] returns
     */
    override fun onUpdatePerformed() {
        // Records the version that was current when the update finished. isInvalidated stays false
        // until the next invalidate raises version above this value.
        setLastUpdatedVersion(getVersion())
    }

    /**
     * "Marks" the current Dependency as 'invalidated' and in need of an update
     * - this indicates that [updateSelf] must be called
     * before any results can be returned or accessed through [get]
     *
     * @return True if the current data has been invalidated,
     * compared to the previous version where it was last updated. False if no
     * updates have been detected and the current data is valid
     */
    override fun isInvalidated(): Boolean {
        // Strictly greater: a fresh instance gives 0 > -1, which is stale. After onUpdatePerformed
        // both values are equal, which is valid.
        return version.get() > lastUpdateVersion.get()
    }

    /**
     * Performs the set of operations necessary to update parents and self to prepare for
     * output, including a call onto [updateSelf]
     *
     * @return <i>true</i> if a change in value has occurred
     */
    override fun update(currentTimeInMillis: Long): Boolean {
        // Check if the Data may have been invalidated
        val updated = if (isInvalidated()) {
            val startVersion = getVersion()
            // Perform update on Parents first
            for (i in 0 until parentDependencies.size()) {
                // Parents are refreshed before updateSelf so it reads their current values. Their
                // return values are ignored; the result reflects only updateSelf.
                parentDependencies.valueAt(i).update(currentTimeInMillis)
            }

            // Then perform self-update
            updateSelf(currentTimeInMillis).also {
                // Runs whether updateSelf returned true or false, so "no change" still counts as
                // an update for this version.
                onUpdatePerformed()
                if (getVersion() != startVersion) {
                    setLastUpdatedVersion(startVersion)
                }
            }
        }
        else {
            // When valid, parents are not visited at all. A stale parent is refreshed only once
            // invalidate has reached this node.
            false
        }

        // Return
        return updated
    }

    /**
     * Performs the actual self-update and returns a boolean
     * value indicating whether or not the data has changed
     *
     * @return <i>true</i> if a change in value has occurred
     */
    abstract fun updateSelf(currentTimeInMillis: Long): Boolean

    /**
     * Attach a Parent Dependency to this Hierarchical Dependency
     *
     * @param key Usage-specific Integer Key to attach the reference to
     * @param dependency Parent Dependency that will be attached
     * @param <P> Parent Data Type
     *
     * @return False if the parent was already attached, True if the parent was added
     */
    override fun <P> attachTo(key: Int, dependency: Dependency<out P>): Boolean {
        // Identity check: re-attaching the same instance under the same key is a no-op and does
        // not invalidate. A different instance under the key is detached first, then replaced by put.
        val attached = if (parentDependencies.get(key) === dependency) {
            false
        }
        else {
            // Attach the new Dependency
            if (parentDependencies.get(key) != null) {
                detatchFrom(key)
            }
            parentDependencies.put(key, dependency).also {
                // Parents join this node's container, so dispose() on this node also disposes
                // every attached parent.
                disposable.add(dependency)
            }

            true
        }

        // If we didn't already exist, invalidate and return true
        if (attached) {
            if (dependency is DependencyHost<*>) {
                // Our parent map already holds the dependency here, so the host's attach sees
                // isParent as true and does not call attachTo back. This stops the mutual
                // registration from recursing.
                if (!(dependency as DependencyHost<P>).isChild(key, this)) {
                    dependency.attach(key, this)
                }
            }
            // Forces the next update to pull from the newly attached parent.
            this.invalidate()
        }

        return attached
    }

    /**
     * Detaches a Parent [Dependency] from the DependencyClient, based on the [dependency]
     *
     * @param <P> Parent Data Type
     * @param dependency Parent Dependency instance that is to be detached
     *
     * @return [Dependency] instance that was detached - null if no [dependency] existed to
     * detach is passed
     */
    override fun <P> detatchFrom(dependency: Dependency<out P>): Dependency<*>? {
        // SparseArray.indexOfValue is a linear search comparing with ==. If the same instance sits
        // under several keys, only the first match is detached.
        val index: Int = parentDependencies.indexOfValue(dependency)
        val key: Int = if (index >= 0) parentDependencies.keyAt(index) else -1
        var detached: Dependency<*>?

        if (index >= 0) {
            detached = parentDependencies.valueAt(index).also {
                parentDependencies.removeAt(index)

                // CompositeDisposable.delete drops the item without disposing it, so a detached
                // parent is unlinked but stays usable.
                disposable.delete(it)
            }
        }
        else {
            detached = null
        }

        // The entry is already gone from our map, so the host's detatch(key) finds isParent false
        // and does not call back into us.
        if (detached != null && detached is DependencyHost<*>) {
            // Detach the relationship from the Host
            if ((detached as DependencyHost<P>).isChild(key, this)) {
                (detached as DependencyHost<P>).detatch(key)
            }
        }

        return detached
    }

    /**
     * Detaches a Parent [Dependency] from the DependencyClient, based on the [key]
     *
     * @param key Key for the Parent Dependency that will be detached
     *
     * @return Dependency instance that was detached - null if no [key] existed to
     * detach is passed
     */
    override fun detatchFrom(key: Int): Dependency<*>? {
        val detached: Dependency<*>? = parentDependencies.get(key)

        if (detached != null) {
            parentDependencies.remove(key)
            // As above, delete drops the parent from the container without disposing it.
            disposable.delete(detached)
        }

        if (detached != null && detached is DependencyHost<*>) {
            // Detach the relationship from the Host
            if ((detached as DependencyHost<*>).isChild(key, this)) {
                (detached as DependencyHost<*>).detatch(key)
            }
        }

        return detached
    }

    /**
     * Get a [List] of Parent/Upstream [Dependency] instances from this [HierarchicalDependency]
     *
     * @return [List] of Parent/Upstream [Dependency] instances
     */
    override fun getParentDependencies(): List<Dependency<*>> {
        // Generate and populate List of Parent Dependencies
        val parents: MutableList<Dependency<*>> = mutableListOf()

        for (i in 0 until parentDependencies.size()) {
            // Returns a new list, so callers cannot change the parent map through it.
            parents.add(parentDependencies.valueAt(i))
        }

        // Return List
        return parents
    }

    /**
     * Performs validation to determine if a [Dependency] is already a Parent Dependency
     * @param key Integer Key of the Parent Dependency to validate
     * @param dependency Instance of the Dependency to check as a Parent
     * @return [Boolean] indicator that is true if the [dependency] is a Parent Dependency
     */
    override fun <P> isParent(key: Int, dependency: Dependency<out P>): Boolean {
        return parentDependencies.get(key) == dependency
    }

    /**
     * @return <i>true</i> if the current Dependency is a "leaf" (e.g. it does not contain
     * any parents and is thus not dependent onto any other data sources or locations that can
     * be fetched - it must directly compute or generate data without other sources)
     */
    override fun isLeaf(): Boolean {
        return parentDependencies.size() <= 0
    }

    /**
     * Trigger when the [Dependency] "upstream" dependency tree that is attached to this [DependencyClient]
     * has changed (e.g. a new [Dependency] instance has become a part of the "upstream" dependency tree
     * or a Dependency instance has been removed)
     */
    override fun onDependencyUpstreamTreeChanged() {
        // Do Nothing
    }

    /**
     * Attach a Child Dependency to this Dependency and register with the Child if necessary
     *
     * @param key Unique Integer Key to attach to the reference
     * @param dependency Child Dependency that will be attached
     *
     * @param <C> Child Data Type
     *
     * @return False if the child was already attached, True if the child was added
     */
    override fun <C> attach(key: Int, dependency: DependencyClient<out C>): Boolean {
        val added = if (childDependencies.get(key) === dependency) {
            false
        }
        else {
            // Children are never added to the container, so dispose() leaves them untouched.
            if (childDependencies.get(key) != null) {
                detatch(key)
            }
            childDependencies.put(key, dependency)
            true
        }

        // Register as a Parent Node on the Child, and invalidate the Child
        if (added) {
            // We implicitly register as a parent of the Child, then invalidate the Child.
            if (!(dependency as DependencyClient<C>).isParent(key, this)) {
                // We put the child first, so the child's attachTo sees isChild as true and does
                // not call attach back.
                dependency.attachTo(key, this)
            }
            // Invalidates even when the child already listed us as a parent, so it always re-reads
            // after attaching.
            dependency.invalidate()
        }

        return added
    }

    /**
     * Detatches a Child [Dependency] from the DependencyHost, based on the [dependency]
     *
     * @param <C> Child Data Type
     * @param dependency Child [Dependency] instance that is to be detached
     *
     * @return [Dependency] instance that was detached - null if no [dependency] existed to
     * detach is passed
     */
    override fun <C> detatch(dependency: Dependency<out C>): Dependency<*>? {
        // Linear search comparing with ==, matching the first key that holds this instance.
        val index: Int = childDependencies.indexOfValue(dependency)
        val key: Int = if (index >= 0) childDependencies.keyAt(index) else -1
        val detached: Dependency<*>?

        if (index >= 0) {
            detached = childDependencies.valueAt(index).also {
                // Removed before notifying the client, so its detatchFrom finds isChild false and
                // stops there.
                childDependencies.removeAt(index)
            }
        }
        else {
            detached = null
        }

        if (detached != null && detached is DependencyClient<*>) {
            // Detach the relationship from the Client
            if ((detached as DependencyClient<C>).isParent(key, this)) {
                (detached as DependencyClient<C>).detatchFrom(key)
            }
        }

        return detached
    }

    /**
     * Detatches a Child [Dependency] from the DependencyHost, based on the [key]
     *
     * @param key Key for the Child Dependency that will be detached
     *
     * @return Dependency instance that was detached - null if no [key] existed to
     * detach is passed
     */
    override fun detatch(key: Int): Dependency<*>? {
        val removed: Dependency<*>?

        if (childDependencies.get(key) != null) {
            // Removed from the map before the client is told, for the same reason as in the
            // instance-based detatch.
            removed = childDependencies.get(key)

            childDependencies.remove(key)
        }
        else {
            removed = null
        }

        if (removed != null && removed is DependencyClient<*>) {
            // Detach the relationship from the Client
            if ((removed as DependencyClient<*>).isParent(key, this)) {
                (removed as DependencyClient<*>).detatchFrom(key)
            }
        }

        return removed
    }

    /**
     * @return <i>true</i> if the current node is a "root" node in the Graph and has no children
     */
    override fun isRoot(): Boolean {
        return childDependencies.size() <= 0
    }

    /**
     * @return List of child Nodes attached to the HierarchicalDependency
     */
    override fun getChildDependencies(): List<Dependency<*>> {
        // Generate and populate List of Child Dependencies
        val children: MutableList<Dependency<*>> = mutableListOf()

        for (i in 0 until childDependencies.size()) {
            children.add(childDependencies.valueAt(i))
        }

        // Return List
        return children
    }

    /**
     * Performs validation to determine if a [Dependency] is already a Child Dependency
     * @param key Integer Key of the Child Dependency to validate
     * @param dependency Instance of the Dependency to check as a Child
     * @return [Boolean] indicator that is true if the [dependency] is a Child Dependency
     */
    override fun <C> isChild(key: Int, dependency: Dependency<out C>): Boolean {
        // Identity comparison; an equal but different instance is not treated as the child.
        return childDependencies.get(key) === dependency
    }

    /**
     * @return <i>true</i> if the HierarchicalDependency has been released
     * by a dispose() call
     */
    override fun isDisposed(): Boolean {
        return disposable.isDisposed
    }

    /**
     * Disposes of the resources and data held by the HierarchicalDependency, clearing it's
     * [disposable] container
     */
    override fun dispose() {
        // Disposes everything in the container, including all attached parents.
        disposable.dispose()
    }

}
