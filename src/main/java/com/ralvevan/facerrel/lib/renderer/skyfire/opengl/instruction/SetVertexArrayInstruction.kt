/*
 * Points the program's position attribute at a FloatBuffer in client memory, using the component
 * count, type, normalisation and stride from the spec. It does not enable the attribute, so
 * EnableVertexArrayInstruction and DisableVertexArrayInstruction are meant to surround the draw.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction

import android.opengl.GLES20

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.VertexConfigurationSpec
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader.ShaderProgram

import java.nio.FloatBuffer

/**
 * An instruction wrapper for OpenGL that applies vertex data (geometry coordinates) to
 * the context.
 *
 */

class SetVertexArrayInstruction(
        val program: ShaderProgram,
        val vertexBuffer: FloatBuffer,
        val vertexSpec: VertexConfigurationSpec
)
    : GL20RenderInstruction {
    override fun render(renderTarget: Void?) {
        // The buffer is read at draw time, so its contents must stay unchanged until the draw
        // call.
        GLES20.glVertexAttribPointer(
                program.vertexHandle,
                vertexSpec.coordsPerVertex,
                vertexSpec.format,
                vertexSpec.isNormalized,
                vertexSpec.vertexStride,
                vertexBuffer)
    }
}
