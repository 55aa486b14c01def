/*
 * Uploads one RGBA colour to the program's colour uniform as a vec4. glUniform applies to the
 * current program, so the program should already be in use.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction

import android.opengl.GLES20

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.OpenGLHelper
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader.ShaderProgram

/**
 *  An instruction granting access to setting OpenGL vertex colors with a specific shader program.
 *
 */
class SetColorInstruction(val program: ShaderProgram, val color: FloatArray)
    : GL20RenderInstruction {

    /**
     * Packs the four components into a new array in red, green, blue, alpha order.
     */
    constructor(program: ShaderProgram, red: Float, green: Float, blue: Float, alpha: Float)
            : this(program, floatArrayOf(red, green, blue, alpha))

    override fun render(renderTarget: Void?) {
        val colorHandle = program.colorHandle
        // A program without a colour uniform leaves the colour unchanged.
        if (colorHandle != OpenGLHelper.MISSING_HANDLE) {
            GLES20.glUniform4fv(
                    colorHandle,
                    1,
                    color,
                    0
            )
        }
    }
}
