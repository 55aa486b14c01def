package com.ralvevan.facerrel.lib.engine.dependency

/**
 * WrapperDependency is a [Dependency] which wraps an underlying
 * [Dependency] to proxy and perform additional data processing
 * on input [Dependency.get] values and return mapped/wrapped/processed
 * results. Primarily, a WrapperDependency is used to wrap around another
 * [Dependency] in order to proxy requests to that underlying [Dependency],
 * adding the ability to wrap or augment those existing [Dependency.get] calls
 * (possibly with additional logic and processing)
 */
abstract class WrapperDependency<T, W>(wrappedDependency: Dependency<out W>) : Dependency<T> {

    /**
     * Dependency that is wrapped-around by this,
     * and resulting return values will be wrapped
     */
    private val wrappedDependency: Dependency<W> = wrappedDependency as Dependency<W>

    /**
     * Invalidate the [Dependency] against the wrapped instance
     */
    override fun invalidate() {
        // The wrapper keeps no state of its own. Invalidating it invalidates the wrapped instance
        // for every other holder too.
        wrappedDependency.invalidate()
    }

    /**
     * Get the [Dependency] version against the wrapped instance
     */
    override fun getVersion(): Int {
        // The version is the wrapped one, so wrapper and wrapped always compare as the same data.
        return wrappedDependency.getVersion()
    }

    /**
     * Determines whether the [Dependency] has been invalidated... against the wrapped instance
     */
    override fun isInvalidated(): Boolean {
        return wrappedDependency.isInvalidated()
    }

    /**
     * Update the [Dependency] against the wrapped instance
     */
    override fun update(currentTimeInMillis: Long): Boolean {
        return wrappedDependency.update(currentTimeInMillis)
    }

    /**
     * Gets the wrapped (and possibly altered) result of the wrapped [Dependency] of type [W],
     * as defined by the abstract "handleWrappedResult" method that must be
     * implemented by deriving classes
     *
     * @return Wrapped, transformed or otherwise altered Result value
     */
    override fun get(): T? {
        // The transform runs on every get and is not cached. input is null until the wrapped
        // dependency produces a value.
        return handleWrappedResult(wrappedDependency.get())
    }

    /**
     * Return behavior for how the WrappedDependency handles
     * retrieving, wrapping, and returning results for
     * the wrapped [Dependency]
     */
    protected abstract fun handleWrappedResult(input: W?): T?

}
