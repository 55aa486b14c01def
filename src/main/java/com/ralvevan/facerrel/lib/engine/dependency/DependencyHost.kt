package com.ralvevan.facerrel.lib.engine.dependency

/**
 * Interface representing a dependency that other dependencies depend on.
 */
interface DependencyHost<T>: Dependency<T> {

    /**
     * Attach the specified dependency under this instance.
     *
     * @param[key] [Int]-based identifier for the variable.
     * @param[dependency] Dependency to add.
     * @return Whether or not the attachment was successful (not already attached).
     */
    @Throws(CyclicDependencyException::class)
    fun <C> attach(key: Int, dependency: DependencyClient<out C>): Boolean

    /**
     * Remove the specified dependency under this instance.
     *
     * @param[dependency] Dependency to remove.
     * @return The attached dependency, if there was one.
     */
    fun <C> detatch(dependency: Dependency<out C>): Dependency<*>?

    /**
     * Remove the dependency at the specified key under this instance.
     *
     * @param[key] [Int]-based identifier for the variable.
     * @return The attached dependency, if there was one.
     */
    fun detatch(key: Int): Dependency<*>?

    /**
     * Get all children attached to this instance.
     */
    fun getChildDependencies(): List<Dependency<*>>

    /**
     *
     * @param[key] [Int]-based identifier for the variable.
     * @return Whether or not the specified child exists.
     */
    fun <C> isChild(key: Int, dependency: Dependency<out C>): Boolean

    /**
     *
     * @return Whether this node is a root node in the dependency tree.
     */
    fun isRoot(): Boolean

}
