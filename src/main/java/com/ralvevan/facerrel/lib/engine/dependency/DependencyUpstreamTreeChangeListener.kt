package com.ralvevan.facerrel.lib.engine.dependency

/**
 * Interface representing a sub-component of [DependencyClient] containing
 * only methods related to notifying listeners of upstream tree changes.
 */
interface DependencyUpstreamTreeChangeListener {

    /**
     * Notification of a change in the upstream tree.
     */
    fun onDependencyUpstreamTreeChanged()

}
