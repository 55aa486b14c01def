/*
 * Draws one vertex container with a shader program. It points the program's position attribute,
 * and the UV attribute when available, at the container's buffers in client memory, issues an
 * indexed or a plain array draw, then disables the attributes it enabled. The draw uses whatever
 * program and texture are current, so SetShaderInstruction and, for textured geometry,
 * SetTextureInstruction are expected to run first.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction

import android.opengl.GLES20

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.OpenGLHelper
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader.ShaderProgram
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.vertex.GLIndexBufferContainer
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.vertex.GLTextureContainer
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.vertex.GLVertexContainer

/**
 * A [RenderInstruction] that will apply vertex data from a [GLVertexContainer] into
 * a [ShaderProgram] to be drawn to the current OpenGL context.
 *
 */

class DrawVertexContainerInstruction(
        val vertexContainer: GLVertexContainer,
        val program: ShaderProgram
): GL20RenderInstruction {
    override fun render(renderTarget: Void?) {
        val vertexHandle = program.vertexHandle
        // With no position attribute nothing is enabled, drawn or disabled.
        if (vertexHandle != OpenGLHelper.MISSING_HANDLE) {
            val uvHandle = program.uVHandle

            //Bind handles and buffers for drawing
            if (uvHandle != OpenGLHelper.MISSING_HANDLE
                    && vertexContainer is GLTextureContainer) {
                // Texture coordinates are attached only when the container carries them and the
                // shader declares a UV attribute.
                GLES20.glEnableVertexAttribArray(uvHandle)
                GLES20.glVertexAttribPointer(
                        uvHandle,
                        vertexContainer.textureSpec.coordsPerVertex,
                        vertexContainer.textureSpec.format,
                        vertexContainer.textureSpec.isNormalized,
                        vertexContainer.textureSpec.vertexStride,
                        vertexContainer.uvBuffer
                )
            }

            // Component count, type and stride come from vertexSpec, so a spec that does not match
            // the buffer layout makes the draw read the wrong floats.
            GLES20.glEnableVertexAttribArray(vertexHandle)
            GLES20.glVertexAttribPointer(
                    vertexHandle,
                    vertexContainer.vertexSpec.coordsPerVertex,
                    vertexContainer.vertexSpec.format,
                    vertexContainer.vertexSpec.isNormalized,
                    vertexContainer.vertexSpec.vertexStride,
                    vertexContainer.vertexBuffer
            )

            //Draw
            if (vertexContainer is GLIndexBufferContainer) {
                // Indexed path: indexCount indices of indexSpec's type pick the vertices, and
                // vertexCount is not used.
                GLES20.glDrawElements(
                        vertexContainer.vertexSpec.drawType,
                        vertexContainer.indexCount,
                        vertexContainer.indexSpec.format,
                        vertexContainer.indexBuffer
                )
            } else {
                // Plain path draws vertexCount vertices starting from the first one.
                GLES20.glDrawArrays(
                        vertexContainer.vertexSpec.drawType,
                        0,
                        vertexContainer.vertexCount
                )
            }

            //Unbind handles
            GLES20.glDisableVertexAttribArray(vertexHandle)

            // Same condition as the enable step, so the UV attribute is disabled only when it was
            // enabled and no attribute stays enabled for later draws.
            if (uvHandle != OpenGLHelper.MISSING_HANDLE
                    && vertexContainer is GLTextureContainer) {
                GLES20.glDisableVertexAttribArray(uvHandle)
            }
        }
    }
}
