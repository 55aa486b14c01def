package com.ralvevan.facerrel.lib.engine.render.clearsky.scenegraph.util

import androidx.annotation.Keep
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import unnamed.CachedValue2
import unnamed.ConstantRef
import unnamed.DependencyUpdateHandler

/**
 * Tracks the last seen version of a dependency and weakly holds the listener
 * to be notified of its updates.
 */
class DependencyVersionTracker<T>(
        dependency: ConstantRef<*>,
        onUpdateListener: DependencyUpdateHandler
) {

    /**
     * The dependency which we are listening to.
     */
    @JvmField
    val dependency:ConstantRef<*>

    /**
     * A WeakReference to the update listener.
     */
    @JvmField
    val listenerRef: WeakReference<OnDependencyUpdateListener<T>>

    /**
     * The last version of the dependency that has been seen.
     */
    @JvmField
    val pendingUpdates:AtomicInteger

    init {

        //Initialize the properties
        this.dependency = dependency
        // Starting one below the current version makes the first comparison against version()
        // differ. For example, version 5 stores 4, so the first listen always runs the update.
        this.pendingUpdates = AtomicInteger(dependency.version()
                - 1) //Subtract 1 here so that we will FORCE initialization on the first listen
        // The cast to the generic listener type is unchecked because of erasure. The listener is
        // held weakly, so the tracker never keeps it alive, and listenerRef.get() returns null
        // once it has been collected.
        this.listenerRef = WeakReference(onUpdateListener as OnDependencyUpdateListener<T>)
    }

    /**
     * Defines interface used to receive calls to onDependencyUpdate when the upstream
     * dependency is updated.
     */
    @FunctionalInterface
    @Keep
    fun interface OnDependencyUpdateListener<T> {
        /**
         * Called when the dependency is updated.
         */
        fun onDependencyUpdate(dependency:CachedValue2<out T>)
    }
}
