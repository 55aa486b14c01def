package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader

import android.opengl.GLES20
import android.util.Log
import com.google.android.gms.common.api.Releasable

/**
 * A single GL shader object; ID yields its GL handle.
 */
interface Shader : Releasable {

    fun create()

    val ID: Int

    companion object {

        /**
         * Loads a shader into OpenGL.
         *
         *
         * *OpenGL Error Handling:*
         * glCreateShader returns 0 when the shader could not be created; the error is
         * then queried with glGetError() and reported. A failed compilation is reported
         * together with the shader info log.
         *
         *
         * *Type*
         * Specifies the type of shader to be created.
         *
         * @return An integer handle to the created shader
         */
        fun loadShader(shaderType: Int, shaderSrc: String): Int {
            val shaderId = GLES20.glCreateShader(shaderType)
            // A return of 0 means no shader object exists, so nothing after this could compile;
            // failing here avoids passing 0 to later calls.
            if (shaderId == 0) {
                throw Exception("Failed to create shader type [" + shaderType + "] with " +
                        "error [" + GLES20.glGetError() + "]; nothing will render!")
            }
            GLES20.glShaderSource(shaderId, shaderSrc)
            GLES20.glCompileShader(shaderId)
            val compileResult = IntArray(1)
            GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compileResult, 0)
            // Compile failures do not set glGetError, so the status is queried explicitly and the
            // compiler messages come from the info log.
            if (compileResult[0] != GLES20.GL_TRUE) {
                val infoLog = GLES20.glGetShaderInfoLog(shaderId)
                GLES20.glDeleteShader(shaderId)
                throw Exception("Failed to create shader type [" + shaderType + "], shader info log: [" + infoLog + "]")
            } else {
                Log.d(Shader::class.java.simpleName, "Compiled Shader [" + shaderId + "] successfully!")
            }
            return shaderId
        }

        private val MISSING_HANDLE = -1
    }
}
