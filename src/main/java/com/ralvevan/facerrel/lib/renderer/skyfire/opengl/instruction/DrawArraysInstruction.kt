package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction

import android.opengl.GLES20

/**
 * An instruction wrapper that calls the OpenGL 2.0 [GLES20.glDrawArrays] method.
 *
 */
class DrawArraysInstruction(
        val mode: Int,  //Ex: GLES20.GL_TRIANGLES, GLES20.GL_TRIANGLE_STRIP
        val vertexCount: Int,
): GL20RenderInstruction {
    /**
     * Always starts at vertex 0. A vertexCount of zero draws nothing.
     */
    override fun render(renderTarget: Void?) {
        GLES20.glDrawArrays(mode, 0, vertexCount)
    }
}
