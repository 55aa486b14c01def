package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction

import android.opengl.GLES20

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader.ShaderProgram

/**
 * A wrapper for disabling used vertex attribute handles in a particular context.
 * Use in sync with [SetVertexArrayInstruction].
 *
 */

class DisableVertexArrayInstruction(val program: ShaderProgram): GL20RenderInstruction {
    /**
     * Disables only the position attribute. A UV array enabled elsewhere stays enabled.
     */
    override fun render(renderTarget: Void?) {
        GLES20.glDisableVertexAttribArray(program.vertexHandle)
    }
}
