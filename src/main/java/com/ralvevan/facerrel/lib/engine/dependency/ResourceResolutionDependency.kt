package com.ralvevan.facerrel.lib.engine.dependency

import android.util.Log

import com.ralvevan.facerrel.lib.engine.zeropoint.cache.GdxDisposable
import com.ralvevan.facerrel.lib.model.resource.Resource

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Represents a [BaseDependencyHost] wrapper for a [Resource],
 * such as a Texture, Image or other Data that will be resolved
 * and available through the "get" method once it has been resolved
 */
open class ResourceResolutionDependency<T>(private val resource: Resource<T>) : BaseDependencyHost<T>() {

    /**
     * [AtomicReference] for capturing/loading the resolved Resource
     */
    private var atomicRef: AtomicReference<T> = AtomicReference()

    /**
     * [CountDownLatch] for preventing continued update attempts
     * after a Resource returns as valid
     */
    private val latch: CountDownLatch = CountDownLatch(1)

    /**
     * RxJava2.CompositeDisposable for managing memory
     * and resource disposal programmatically
     */
    private val disposable = CompositeDisposable()

    /**
     * Update method sets the [resource] of this [ResourceResolutionDependency]
     * to a local/internal reference, and will attempt to update this reference
     * until the Resource has been successfully resolved if it is not
     * initially available
     */
    override fun updateSelf(currentTimeInMillis: Long) {
        // The latch works as a one-shot flag. resolve is retried on every update while it returns
        // null, and never again after the first non-null result.
        if (latch.count > 0) {
            val resolvedResource = resource.resolve()

            if (resolvedResource != null) {
                // Stored before onResourceResolved, so get() already returns the value inside that
                // hook.
                atomicRef.set(resolvedResource)

                // If the Resource needs to be disposed, indicate that directly
                if (resolvedResource is Disposable) {
                    // Resolved RxJava disposables are released together with this dependency.
                    disposable.add(resolvedResource)
                }
                else if (resolvedResource is com.badlogic.gdx.utils.Disposable) {
                    // libGDX disposables are wrapped so the RxJava container can hold and release
                    // them.
                    disposable.add(GdxDisposable(resolvedResource))
                }

                // Trigger onResourceResolved
                onResourceResolved(resolvedResource)

                // Countdown latch as necessary to prevent resolution overrides
                latch.countDown()
            }
        }
    }

    /**
     * Triggered when the [Resource] has been resolved during an
     * update cycle - can be overridden by deriving classes to
     * perform additional processing
     *
     * **Note:** This method is intended to be used as an override
     * or inheritance hook that will be available to all deriving classes
     *
     * @param result Result of the resolved Resource
     */
    protected open fun onResourceResolved(result: T) {
        // Do nothing by default
    }

    /**
     * @return reference to the Resolved and loaded Resource
     */
    override fun get(): T? {
        return atomicRef.get()
    }

    override fun isDisposed(): Boolean {
        // True only once both this container and the base class report disposed.
        return disposable.isDisposed && super.isDisposed()
    }

    override fun dispose() {
        // The resolved resource is released before the base class disposes.
        disposable.dispose()

        super.dispose()

        Log.d(ResourceResolutionDependency::class.java.simpleName, "ResourceResolutionDependency was disposed!")
    }

}
