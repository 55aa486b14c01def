package com.ralvevan.facerrel.lib.renderer.zeropoint

import io.reactivex.disposables.Disposable

/**
 * States are considered to be renderable if they supply a concrete implementation of [Renderable]
 * for a given renderable resource.
 */
interface RenderableState<R>: Disposable {

    /**
     * For a provided [resource], return a preconfigured [Renderable].
     */
    fun with(resource: R): Renderable

    /**
     * A [Renderable] exposes a single method - [render] - to facilitate the drawing
     * which [RenderableState] states purpose to accomplish.
     *
     * [Renderable] operates off an assumption that the [RenderableState] state has packaged
     * a reference to some resource which is needed in to execute [render]. The resource type
     * is provided to the state through its base interface (or super-class).
     *
     * A [Renderable] is able to both [render] and [dispose].
     */
    interface Renderable: Disposable {

        /**
         * Primary execution point. When invoked, [render] is expected to result in `new` state
         * being externalized, either to a [RenderContext] or parent canvas.
         * 
         * In order to avoid going against the expected state lifecycle, [Renderable] should not
         * be used outside of its enclosing/outer [RenderableState]'s cache.
         */
        fun render()
    }
}
