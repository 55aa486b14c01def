package com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph

import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.DependencyClient

import io.reactivex.disposables.Disposable

/**
 * A simple container wrapper for managing a swappable [Dependency] at an indexed location.
 */
class DependencyContainer<T>(

        /**
         * The associated client instance through which [dependency] will be attached
         */
        private val client: DependencyClient<*>,

        /**
         * The index at which [dependency] will be indexed with [client]
         */
        private val key: Int

) : Disposable {

    /**
     * Current dependency
     */
    var dependency : Dependency<out T>? = null
        set(value) {
            // The field is set first and then the client is told; null detaches the key. The
            // replaced dependency is not disposed here.
            field = value
            if (value != null) {
                client.attachTo(key, value)
            } else {
                client.detatchFrom(key)
            }
        }

    override fun isDisposed(): Boolean {
        // An empty container reports itself as disposed.
        return dependency?.isDisposed ?: true
    }

    override fun dispose() {
        // Only the current dependency is disposed; an empty container does nothing.
        dependency?.dispose()
    }

}
