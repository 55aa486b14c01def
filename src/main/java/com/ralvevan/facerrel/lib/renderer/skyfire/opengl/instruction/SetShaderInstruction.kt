/*
 * Makes the program current and logs any OpenGL error reported right after, without throwing or
 * stopping later instructions.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction

import android.opengl.GLES20
import android.util.Log

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader.ShaderProgram

/**
 *  An instruction granting access to directing the shader program used for OpenGL rendering.
 *
 */

class SetShaderInstruction(val program: ShaderProgram): GL20RenderInstruction {
    override fun render(renderTarget: Void?) {
        GLES20.glUseProgram(program.ID)

        // glGetError returns and clears the oldest pending error flag, so an error left by an
        // earlier call can be reported here.
        val errorCode = GLES20.glGetError()
        if (errorCode > 0) {
            Log.e(SetShaderInstruction::class.java.simpleName, "Unable to set program with ID " +
                    "[${program.ID}]; OpenGL Error was returned: [$errorCode]")
        }
    }
}
