/*
 * Runs a fixed draw pipeline for one resource type: with stores the resource on the single
 * renderable, and its render calls preRender, the subclass render and postRender in that order. It
 * draws nothing while the state is hidden, the renderable is disposed or no resource was set.
 */
package com.ralvevan.facerrel.lib.renderer.zeropoint

import io.reactivex.disposables.CompositeDisposable

/**
 * Base class implementing shared functionality across all [RenderableState] implementations.
 */
abstract class BaseRenderableState<R> : RenderableState<R> {

    var visibility = true
        set

    /**
     * For a provided [resource], return a preconfigured [Renderable].
     */
    override fun with(resource: R): RenderableState.Renderable {
        // Every call reuses the same renderable and overwrites its resource, so the most recent
        // call decides what the next render draws.
        return renderable.apply {
            this.resource = resource
        }
    }

    abstract val renderable: BaseRenderable

    protected abstract fun preRender(resource: R)

    protected abstract fun postRender(resource: R)

    abstract inner class BaseRenderable : RenderableState.Renderable {
        var resource: R? = null

        protected val disposable = CompositeDisposable()

        abstract fun render(resource: R)

        override fun render() {
            if (!visibility || isDisposed) {
                return
            }

            val nonNullResource = this.resource ?: return

            preRender(nonNullResource)

            render(nonNullResource)

            postRender(nonNullResource)
        }

        override fun isDisposed(): Boolean = disposable.isDisposed

        override fun dispose() = disposable.dispose()
    }
}
