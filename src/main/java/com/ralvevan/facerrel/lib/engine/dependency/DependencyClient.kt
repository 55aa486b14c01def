package com.ralvevan.facerrel.lib.engine.dependency

/**
 * Interface for representing a dependency that depends on another for its value.
 */
interface DependencyClient<T>: Dependency<T>, DependencyUpstreamTreeChangeListener {

    /**
     * Attach this instance to the specified parent dependency.
     *
     * @param[key] [Int]-based identifier for the variable.
     * @param[dependency] Parent dependency to add.
     * @return Whether or not the attachment was successful (not already attached).
     */
    @Throws(CyclicDependencyException::class)
    fun <P> attachTo(key: Int, dependency: Dependency<out P>): Boolean

    /**
     * Remove the parent dependency at the specified key.
     *
     * @param[key] [Int]-based identifier for the variable.
     * @return The attached parent dependency, if there was one.
     */
    fun detatchFrom(key: Int): Dependency<*>?

    /**
     * Remove the specified parent dependency.
     *
     * @param[dependency] Parent dependency to remove.
     * @return The attached parent dependency, if there was one.
     */
    fun <P> detatchFrom(dependency: Dependency<out P>): Dependency<*>?

    /**
     *
     * @return All of the upstream dependencies attached to this node.
     */
    fun getParentDependencies(): List<Dependency<*>>

    /**
     *
     * @param[key] [Int]-based identifier for the variable.
     * @return Whether the specified dependency is the parent at the specified key.
     */
    fun <P> isParent(key: Int, dependency: Dependency<out P>): Boolean

    /**
     *
     * @return Whether this node is a leaf node in the dependency tree.
     */
    fun isLeaf(): Boolean

}
