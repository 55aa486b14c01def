/*
 * Binds the container's texture to texture unit 0 and points the program's sampler uniform at that
 * unit. When either the UV attribute or the sampler is missing, no texture state changes.
 * glUniform1i applies to the current program, so the program should already be in use.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction

import android.opengl.GLES20

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.OpenGLHelper
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader.ShaderProgram
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.vertex.GLTextureContainer

/**
 * An [RenderInstruction] that will enable OpenGL texturing for geometry mapped to UV coordinates
 * in a [GLTextureContainer].
 *
 */
class SetTextureInstruction(
        val program: ShaderProgram,
        val textureContainer: GLTextureContainer
): GL20RenderInstruction {
    override fun render(renderTarget: Void?) {
        val uvHandle = program.uVHandle
        val samplerHandle = program.textureHandle
        if (uvHandle != OpenGLHelper.MISSING_HANDLE
                && samplerHandle != OpenGLHelper.MISSING_HANDLE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureContainer.textureHandle)
            // The 0 matches GL_TEXTURE0 above, and changing the unit means changing both.
            GLES20.glUniform1i(samplerHandle, 0)
        }
    }
}
