package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction

import android.opengl.GLES20

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader.ShaderProgram

/**
 * A wrapper for enabling used vertex attribute handles in a particular context.
 * Use in sync with [SetVertexArrayInstruction].
 *
 */

class EnableVertexArrayInstruction(val program: ShaderProgram): GL20RenderInstruction {
    /**
     * Enables only the position attribute. Pair it with DisableVertexArrayInstruction after
     * drawing.
     */
    override fun render(renderTarget: Void?) {
        GLES20.glEnableVertexAttribArray(program.vertexHandle)
    }
}
