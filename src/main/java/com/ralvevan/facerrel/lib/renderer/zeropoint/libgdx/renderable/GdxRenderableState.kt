package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable

import com.ralvevan.facerrel.lib.renderer.zeropoint.BaseRenderableState
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.GdxRenderContext

import io.reactivex.disposables.CompositeDisposable

/**
 * Abstract [GdxRenderableState] implementation of [BaseRenderableState].
 */
abstract class GdxRenderableState : BaseRenderableState<GdxRenderContext>() {
    companion object {

        /** Set to `true` to enable basic debugging rendering functionality, `false` to suppress it */
        const val IS_DEBUG = false
    }

    /**
     * Subclasses add the resources they own here. dispose() releases them together, and
     * isDisposed() reports the composite's state.
     */
    protected val disposable = CompositeDisposable()

    override fun isDisposed(): Boolean {
        return disposable.isDisposed
    }

    override fun dispose() {
        disposable.dispose()
    }
}
