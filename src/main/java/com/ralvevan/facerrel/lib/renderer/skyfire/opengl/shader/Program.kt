package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader

import android.opengl.GLES20
import android.util.Log
import com.google.android.gms.common.api.Releasable
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.OpenGLHelper

/**
 * A linked GL program. Each handle getter returns the location used to bind vertex data or set a
 * uniform.
 */
interface Program : Releasable {

    fun create()

    val ID: Int

    val vertexHandle: Int

    val mVPHandle: Int

    val colorHandle: Int

    val uVHandle: Int

    val textureHandle: Int

    companion object {

        /**
         * Gets a handle to a vertex attribute param.
         *
         *
         * *OpenGL Error Handling:*
         * OpenGL records errors internally and the application has to query for them
         * with glGetError(), so the error is checked explicitly after the call to
         * glGetAttribLocation and compared against GL_NO_ERROR.
         *
         * A missing attribute is only logged; any reported GL error is thrown.
         *
         * @return The handle of the vertex attribute named attribName in the given program
         */
        fun getAttribHandle(program: Int, attribName: String): Int {
            val handle = GLES20.glGetAttribLocation(program, attribName)
            // A name not found in the program is not a GL error, so it is only logged and the
            // missing handle is still returned to the caller.
            if (handle == OpenGLHelper.MISSING_HANDLE) {
                Log.e(Program::class.java.simpleName, "Could not find attrib [" + attribName + "] in program [" + program + "].")
            }
            // The GL error flag persists until it is queried, so an error left by an earlier GL
            // call can also surface and throw here.
            val error = GLES20.glGetError()
            if (error != GLES20.GL_NO_ERROR) {
                throw Exception("Encountered a GL Error [" + error + "] while " +
                        "attempting to call glGetAttribLocation() on program [" + program + "] " +
                        "for attrib [" + attribName + "].")
            }
            return handle
        }

        /**
         * Gets a handle to a uniform param.
         *
         *
         * *OpenGL Error Handling:*
         * OpenGL records errors internally and the application has to query for them
         * with glGetError(), so the error is checked explicitly after the call to
         * glGetUniformLocation and compared against GL_NO_ERROR.
         *
         * A missing uniform is only logged; any reported GL error is thrown.
         *
         * @return The handle of the uniform named uniformName in the given program
         */
        fun getUniformHandle(program: Int, uniformName: String): Int {
            val handle = GLES20.glGetUniformLocation(program, uniformName)
            // A uniform the linker removed or never saw is only logged; the caller gets the
            // missing handle and must not rely on it.
            if (handle == OpenGLHelper.MISSING_HANDLE) {
                Log.e(Program::class.java.simpleName, "Could not find uniform [" + uniformName + "] in program [" + program + "].")
            }
            val error = GLES20.glGetError()
            // Any pending GL error is thrown, even if the lookup itself succeeded.
            if (error != GLES20.GL_NO_ERROR) {
                throw Exception("Encountered a GL Error [" + error + "] while " +
                        "attempting to call glGetUniformLocation() on program [" + program + "] " +
                        "for uniform [" + uniformName + "].")
            }
            return handle
        }

    }
}
