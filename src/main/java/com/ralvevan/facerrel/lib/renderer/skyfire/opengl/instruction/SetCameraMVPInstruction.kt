package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction

import android.opengl.GLES20

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.OpenGLHelper
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.camera.SimpleCamera
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader.ShaderProgram

/**
 * An instruction wrapper that will apply vertex data for the camera position to an active shader
 * program. Use this to move and/or rotate objects before they render.
 *
 */
class SetCameraMVPInstruction(val program: ShaderProgram, val camera: SimpleCamera)
    : GL20RenderInstruction {
    /**
     * Uploads whatever the camera last computed, so calculateModelViewProjectionMatrix must run
     * first. This is skipped when the program has no MVP uniform.
     */
    override fun render(renderTarget: Void?) {
        val mvpHandle = program.mVPHandle
        if (mvpHandle != OpenGLHelper.MISSING_HANDLE) {
            // Passes one matrix, untransposed, because android.opengl.Matrix already stores
            // column-major.
            GLES20.glUniformMatrix4fv(
                    mvpHandle,
                    1,
                    false,
                    camera.modelViewProjection,
                    0
            )
        }
    }
}
