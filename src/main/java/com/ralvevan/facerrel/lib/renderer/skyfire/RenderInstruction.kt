package com.ralvevan.facerrel.lib.renderer.skyfire

/**
 * R is the type of target that instructions draw into.
 */
interface RenderInstruction<R> {

    /**
     * Render the desired output to the supplied target.
     */
    fun render(renderTarget: R)
}
